/*
 * Fixed 257x82 green button with one Lhf32 text label, centered and raised 6 pixels. The text is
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
public class BigGreenTextButton extends BaseButton {

    /**
     * 尺寸固定：(257,82)
     */
    private static final int WIDTH = 257;
    private static final int HEIGHT = 82;

    private String text;

    private MyImage background;
    private MyLabel label;

    public BigGreenTextButton(MainGame game, String text) {
        super(game);

        this.text = text;
        init();
    }

//====================================================================================================================================================================================

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        label = new MyLabel(text, game.fontAssets.getLhf32Style());
        // For example, a 100x40 label is placed at x = 128.5 - 50 = 78.5 and y = 41 - 20 + 6 = 27.
        label.setPosition(background.getWidth()/2 - label.getWidth()/2, background.getHeight()/2 - label.getHeight()/2+6);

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
