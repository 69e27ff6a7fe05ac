/*
 * Builds a purple 366×109 button with an ad icon and a label of the form "FREE (n/3)", where n is
 * the free spin count from the game data. refresh rewrites the label. When that count is zero or
 * below it swaps in gray icon and background textures, and it switches back to purple when the
 * count is positive. Layout is computed once at construction, so a label that grows or shrinks
 * keeps its start position.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 转盘看广告免费抽奖按钮
 */
public class SpinAdButton extends BaseButton {
    private static final int WIDTH = 366, HEIGHT = 109;

    private MyImage background;
    private MyImage icon;
    private MyLabel content;

    public SpinAdButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComPurpleBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        icon = new MyImage(game.imageAssets.getComIconAdBig());

        content = new MyLabel("FREE (" + game.data.getSpinAdFreeTimes() + "/3)", game.fontAssets.getLhf36Style());

        // Example: with a 60-wide icon and a 150-wide label, x = 183 - 107.5 - 3 = 72.5.
        icon.setPosition(background.getWidth() / 2f
                        - (icon.getWidth() + content.getWidth() + 5) / 2f - 3,
                background.getHeight() / 2f - icon.getHeight() / 2f + 4);
        content.setPosition(icon.getRight() + 5, background.getHeight() / 2f - content.getHeight() / 2f + 4);

        addActor(background);
        addActor(icon);
        addActor(content);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void refresh() {
        content.setText("FREE (" + game.data.getSpinAdFreeTimes() + "/3)");

        if (game.data.getSpinAdFreeTimes() > 0) {
            icon.setDrawable(game.imageAssets.getComIconAdBig());
            // Each background swap passes the fixed button size, so the bounds do not change.
            background.setDrawable(game.imageAssets.getComPurpleBtn(), WIDTH, HEIGHT);
        } else {
            icon.setDrawable(game.imageAssets.getComIconAdBigGray());
            background.setDrawable(game.imageAssets.getComGrayBtn(), WIDTH, HEIGHT);
        }
    }

    @Override
    public void keepOriginAspectRatio() {
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        icon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }
}
