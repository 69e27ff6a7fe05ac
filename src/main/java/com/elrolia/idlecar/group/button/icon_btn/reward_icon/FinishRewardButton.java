/*
 * Reward button drawn on a big diamond image: the constructor discards the children built by
 * RewardButton and rebuilds with its own background and a '+'-prefixed, center-aligned count
 * label. The button is sized to that image, and state changes have no visual or click effect.
 */
package com.elrolia.idlecar.group.button.icon_btn.reward_icon;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;

import java.math.BigDecimal;

/**
 * 以大钻石图片为背景的完成奖励按钮
 */
public class FinishRewardButton extends RewardButton {

    public FinishRewardButton(MainGame game, String rewardCount) {
        super(game);
        // Removes the green background, icon and label added by the superclass; the inherited icon
        // field still refers to the detached base icon.
        clearChildren();

        background = new MyImage(game.imageAssets.getTaskBigDiamond());
        background.setPosition(0, 0);
        countLab = new MyLabel("+" + rewardCount, game.fontAssets.getLhf26Style());
        countLab.setAlignment(Align.center);
        // Horizontally centered, with its bottom on the background's bottom edge.
        countLab.setPosition(background.getWidth() / 2 - countLab.getWidth() / 2, background.getY());

        addActor(background);
        addActor(countLab);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void updateCountLab(BigDecimal count) {
        super.updateCountLab(count);
    }

    /**
     * Left empty, so setState and refresh neither toggle the background nor change the click
     * response.
     */
    @Override
    protected void updateInterface(){

    }
}
