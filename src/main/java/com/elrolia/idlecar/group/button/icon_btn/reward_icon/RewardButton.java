/*
 * Abstract base for reward buttons: builds a fixed 170x81 green background, a small coin icon and
 * a '+225' label, and maps an integer state to background visibility and click response. setState
 * and refresh both go through updateInterface, which subclasses may override. Subclasses also
 * override updateCountLab to re-center the row after the text changes.
 */
package com.elrolia.idlecar.group.button.icon_btn.reward_icon;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 绿色背景的简单奖励按钮
 */
public abstract class RewardButton extends BaseButton {

    private static final int WIDTH = 170;
    private static final int HEIGHT = 81;

    /**
     * updateInterface has not run at construction, so the background stays visible until setState
     * or refresh is called, even though state starts at 0.
     */
    private int state = 0; // 按钮状态 0隐藏背景且不可点击 1可点击 2不可点击

    protected MyImage background;
    protected MyImage icon;
    protected MyLabel countLab;

    protected RewardButton(MainGame game) {
        super(game);

        init();
    }

//====================================================================================================================================================================================

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        icon = new MyImage(game.imageAssets.getComIconCoinLittle());

        countLab = new MyLabel("+225", game.fontAssets.getLhf22Style());
        // WIDTH / 2 and HEIGHT / 2 use integer division, so 81 gives 40, not 40.5; the extra 4
        // only widens the block being centered, because the icon below starts right at the label's
        // right edge.
        countLab.setPosition(WIDTH / 2 - (countLab.getWidth() + icon.getWidth() + 4) / 2, HEIGHT / 2 - countLab.getHeight() / 2);

        // The icon is vertically centered on the label, not on the background.
        icon.setPosition(countLab.getRight(), countLab.getY() + countLab.getHeight() / 2 - icon.getHeight() / 2);

        addActor(background);
        addActor(icon);
        addActor(countLab);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
    }

    @Override
    public void refresh() {
        updateInterface();
    }

    public void setState(int state) {
        this.state = state;
        updateInterface();
    }

    protected void updateInterface() {
        // State 2 leaves background visibility as it was, so going from 1 to 2 keeps it shown
        // while going from 0 to 2 keeps it hidden; any value other than 1 or 2 behaves like 0.
        if (state == 2) {
            setClickRespond(ClickRespond.disable);
        } else if (state == 1) {
            background.setVisible(true);
            setClickRespond(ClickRespond.enable);
        } else {
            background.setVisible(false);
            setClickRespond(ClickRespond.disable);
        }
    }

    /**
     * Only rewrites and resizes the label; nothing is repositioned here, so a longer text grows
     * rightward from the label's current x.
     */
    public void updateCountLab(BigDecimal count) {
        countLab.setText("+" + FormatUtil.BigDecimalTo5BitString(count));
        countLab.setSize(countLab.getPrefWidth(), countLab.getPrefHeight());
    }
}
