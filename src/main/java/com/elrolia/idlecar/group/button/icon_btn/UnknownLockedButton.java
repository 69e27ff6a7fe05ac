/*
 * Builds a gray 238×84 button with a lock icon and the text "LOCK", and sets its click response to
 * disabled at construction. Nothing in this class enables it again, and refresh does nothing, so
 * it stays disabled unless outside code changes it.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 未解锁状态的锁定按钮，不可点击
 *
 */
public class UnknownLockedButton extends BaseButton {
    private static final int WIDTH = 238, HEIGHT = 84;

    private MyImage background;
    private MyImage icon;
    private MyLabel text;

    public UnknownLockedButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGrayBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        icon = new MyImage(game.imageAssets.getComIconLock());

        text = new MyLabel("LOCK", game.fontAssets.getLhf30Style());

        // The centering sum uses a 7-pixel gap, so a 40-wide icon and a 70-wide label give x = 119
        // - 58.5 = 60.5.
        icon.setPosition(background.getWidth() / 2f - (icon.getWidth() + text.getWidth() + 7) / 2f,
                background.getHeight() / 2f - icon.getHeight() / 2f + 4);
        text.setPosition(icon.getRight() + 10, background.getHeight() / 2f - text.getHeight() / 2f + 4);

        addActor(background);
        addActor(icon);
        addActor(text);


        setSize(background.getWidth(), background.getHeight());

        setClickRespond(ClickRespond.disable);
    }

    @Override
    public void keepOriginAspectRatio() {
        // Scaling about the icon's center keeps it in place while it is enlarged.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        icon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    @Override
    public void refresh() {

    }
}
