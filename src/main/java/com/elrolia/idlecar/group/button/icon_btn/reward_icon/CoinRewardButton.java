/*
 * Coin variant of the reward button: it replaces the base icon with a middle-size coin and lays
 * out icon and count as one row, icon first and count after an 8-pixel gap, centered on the
 * background and re-centered whenever the count changes.
 */
package com.elrolia.idlecar.group.button.icon_btn.reward_icon;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 绿色背景的金币奖励按钮
 */
public class CoinRewardButton extends RewardButton {

    public CoinRewardButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon.setDrawable(game.imageAssets.getComIconCoinMiddle());
        countLab.setText("225");

        icon.setPosition(background.getWidth() / 2 - (countLab.getWidth() + icon.getWidth() + 8.0f) / 2, background.getHeight() / 2 - icon.getHeight() / 2);
        countLab.setPosition(icon.getRight() + 8.0f, background.getHeight() / 2 - countLab.getHeight() / 2);
    }

    @Override
    public void updateCountLab(BigDecimal count) {
        // No '+' prefix here, unlike the base RewardButton.updateCountLab, which this method
        // replaces rather than calls.
        countLab.setText(FormatUtil.BigDecimalTo5BitString(count));
        // setText leaves the actor's width unchanged, so the label is resized first; otherwise the
        // centering below would use the old text's width.
        countLab.setSize(countLab.getPrefWidth(), countLab.getPrefHeight());

        // Centers icon, gap and label as one block. For example, on a 170-wide background a
        // 60-wide label and a 40-wide icon give a 108-wide block, so the icon goes at 85 - 54 = 31
        // and the label at 31 + 40 + 8 = 79.
        icon.setPosition(background.getWidth() / 2 - (countLab.getWidth() + icon.getWidth() + 8.0f) / 2, background.getHeight() / 2 - icon.getHeight() / 2);
        countLab.setPosition(icon.getRight() + 8.0f, background.getHeight() / 2 - countLab.getHeight() / 2);
    }
}
