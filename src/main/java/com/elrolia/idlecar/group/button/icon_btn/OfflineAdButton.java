/*
 * Builds a purple 366×109 button that lays out an ad icon, the text "GET×" and a separate image in
 * one row. It has no price or balance state, so refresh and keepOriginAspectRatio do nothing.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 离线收益看广告双倍领取按钮
 *
 */
public class OfflineAdButton extends BaseButton {
    private static final int WIDTH = 366, HEIGHT = 109;

    private MyImage background;
    private MyImage icon;
    private MyLabel content;
    private MyImage two;

    public OfflineAdButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComPurpleBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        icon = new MyImage(game.imageAssets.getComIconAdBig());

        content = new MyLabel("GET×", game.fontAssets.getLhf42Style());

        two = new MyImage(game.imageAssets.getOfflineTwo());

        // Centers the icon, a 10-pixel gap, the label and the image as one block, then shifts it 3
        // left. For example, widths 60, 100 and 40 give x = 183 - 105 - 3 = 75.
        icon.setPosition(background.getWidth() / 2f
                        - (icon.getWidth() + 10 + content.getWidth() + two.getWidth()) / 2f - 3,
                background.getHeight() / 2f - icon.getHeight() / 2f + 4);
        content.setPosition(icon.getRight() + 10, background.getHeight() / 2f - content.getHeight() / 2f + 6);

        // Placed relative to the label rather than the background, raised 12 above the label's
        // bottom.
        two.setPosition(content.getRight() + 4, content.getY() + 12);

        addActor(background);
        addActor(icon);
        addActor(content);
        addActor(two);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
