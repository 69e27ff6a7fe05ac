/*
 * Red 263x95 button with a single bold Lhf36 label, centered and lifted 4 pixels. The text is
 * fixed at construction, and refresh and keepOriginAspectRatio do nothing.
 */
package com.elrolia.idlecar.group.button.text_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 令人分外伤心的红色按钮
 */
public class ExitNoButton extends BaseButton {

    private static final int WIDTH = 263;
    private static final int HEIGHT = 95;

    private String text;

    private MyImage background;
    private MyLabel label;

    public ExitNoButton(MainGame game, String text) {
        super(game);

        this.text = text;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComRedBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        label = new MyLabel(text, game.fontAssets.getLhf36BoldStyle());
        // For example, a 120x50 label is placed at x = 131.5 - 60 = 71.5 and y = 47.5 - 25 + 4 =
        // 26.5.
        label.setPosition(background.getWidth() / 2 - label.getWidth() / 2, background.getHeight() / 2 - label.getHeight() / 2 + 4);

        addActor(background);
        addActor(label);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
        
    }

    @Override
    public void refresh() {

    }
}
