/*
 * Diamond variant of the reward button: it uses a big diamond icon, switches the count label to
 * the Lhf36 font, and lays out icon and count as one centered row with a 10-pixel gap between
 * them. The row is re-centered each time the count is updated.
 */
package com.elrolia.idlecar.group.button.icon_btn.reward_icon;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 绿色背景的钻石奖励按钮
 */
public class DiamondRewardButton extends RewardButton {

    public DiamondRewardButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon.setDrawable(game.imageAssets.getComIconDiamondBig());

        // Replaces the Lhf22 style set by RewardButton before the first text is shown.
        countLab.setStyle(game.fontAssets.getLhf36Style());
        countLab.setText("225");

        icon.setPosition(background.getWidth() / 2 - (countLab.getWidth() + icon.getWidth() + 10.0f) / 2, background.getHeight() / 2 - icon.getHeight() / 2);
        countLab.setPosition(icon.getRight() + 10.0f, background.getHeight() / 2 - countLab.getHeight() / 2);
    }

    @Override
    public void updateCountLab(BigDecimal count) {
        // Written without the '+' prefix that the base class adds.
        countLab.setText(FormatUtil.BigDecimalTo5BitString(count));
        // Resized to fit the new text so the width used in the centering math matches what is
        // drawn.
        countLab.setSize(countLab.getPrefWidth(), countLab.getPrefHeight());

        // Same block centering as the coin button but with a 10-pixel gap. For example, an 80-wide
        // label and a 50-wide icon make a 140-wide block, so the icon goes at 85 - 70 = 15 and the
        // label at 15 + 50 + 10 = 75.
        icon.setPosition(background.getWidth() / 2 - (countLab.getWidth() + icon.getWidth() + 10.0f) / 2, background.getHeight() / 2 - icon.getHeight() / 2);
        countLab.setPosition(icon.getRight() + 10.0f, background.getHeight() / 2 - countLab.getHeight() / 2);
    }
}
