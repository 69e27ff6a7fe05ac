/*
 * Fixed 451x109 green button with one Lhf42 text label, centered and raised 4 pixels. The text is
 * set once in the constructor, nothing changes it afterwards, and refresh and
 * keepOriginAspectRatio do nothing.
 */
package com.elrolia.idlecar.group.button.text_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 单独文字的按钮，外观如下：
 * 绿色背景
 */
public class RateUsButton extends BaseButton {

    /**
     * 尺寸固定：(451,109)
     */
    private static final int WIDTH = 451;
    private static final int HEIGHT = 109;

    private String text;

    private MyImage background;
    private MyLabel label;

    public RateUsButton(MainGame game, String text) {
        super(game);

        this.text = text;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        label = new MyLabel(text, game.fontAssets.getLhf42Style());
        // For example, a 200x60 label is placed at x = 225.5 - 100 = 125.5 and y = 54.5 - 30 + 4 =
        // 28.5.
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
