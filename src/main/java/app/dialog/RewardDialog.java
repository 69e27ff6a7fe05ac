/*
 * Shows a diamond reward with its amount. setReward stores the amount and calls the inherited
 * build. animateIn slides the panel out, hides the icon and labels, slides it to centre, then
 * reveals the icon, bonus and tap hint one after another, and only the final step adds the tap
 * listener. Closing clears the dialog-open flag and slides the panel away before hiding through
 * the game screen.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.config.ShopData;
import app.core2.MainGame;
import app.util.NumberFormatter;

public class RewardDialog extends CongratsDialog {

    private int reward;

    public RewardDialog(MainGame game) {
        super(game);

        init();
    }

    private void showTap() {
        tapLabel.clearActions();
        tapLabel.addAction(fadeInBounce(this::enableTap));
    }

    private void showBonus() {
        bonusLabel.clearActions();
        bonusLabel.addAction(fadeInBounce(this::showTap));
    }

    private void showIcon() {
        rewardIcon.clearActions();
        rewardIcon.addAction(fadeInBounce(this::showBonus));
    }

    private void finish() {
        game.gameScreen.hideRewardDialog();
    }

    private void enableTap() {
        addListener(new BackClickListener());
    }

    private void prepareLabels() {
        rewardIcon.setOrigin(rewardIcon.getWidth() / 2, rewardIcon.getHeight() / 2);
        rewardIcon.setVisible(false);
        rewardIcon.setScale(1.2f);
        rewardIcon.setColor(1.0f, 1.0f, 1.0f, 0.0f);

        bonusLabel.setAlignment(Align.center);
        bonusLabel.setVisible(false);
        bonusLabel.setScale(1.2f);
        bonusLabel.setColor(1.0f, 1.0f, 1.0f, 0.0f);

        tapLabel.setAlignment(Align.center);
        tapLabel.setVisible(false);
        tapLabel.setScale(1.2f);
        tapLabel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    }

    private void init() {
    }

    @Override
    public void animateIn() {
        MainGame.platform.setDialogOpen(true);

        panel.clearActions();
        panel.addAction(Actions.sequence(Actions.sequence(slideOutLeft(), runAction(this::prepareLabels)), slideInCenter(), runAction(this::showIcon)));
    }

    @Override
    public void setType(int rewardType) {
        // Only stores the type; nothing is redrawn here.
        this.rewardType = rewardType;
    }

    @Override
    protected void updateBonus() {
        rewardGroup.setVisible(false);
        bonusLabel.setVisible(true);
        // For a reward of 50 the label reads +50.
        bonusLabel.setText(NumberFormatter.format("+%d", reward));
    }

    @Override
    protected void updateIcon() {
        // Icon index follows the position of the amount in the shop table
        for (int i = 0; i < 6; i++) {
            // A match at index i selects region i + 1, so the amount at index 2 gives region 3.
            // Only the first six entries are checked, a later match overwrites an earlier one, and
            // with no match the icon keeps its previous region.
            if (reward == ShopData.diamondAmounts[i]) {
                rewardIcon.setAtlasRegion(game.settings.getDiamondRegion(i + 1));
            }
        }

        rewardIcon.setSize(rewardIcon.getPrefWidth(), rewardIcon.getPrefHeight());
        rewardIcon.setPosition(enterListener.getWidth() / 4 - rewardIcon.getWidth() / 2, enterListener.getY() + enterListener.getHeight() / 2 - rewardIcon.getHeight() / 2);
    }

    public void setReward(int reward) {
        // Set before calling build so that anything build lays out sees the new amount; calling it
        // again rebuilds with the new value.
        this.reward = reward;

        build();
    }

    @Override
    public void onBackPressed() {
        MainGame.platform.setDialogOpen(false);

        panel.clearActions();
        panel.addAction(Actions.sequence(slideInLeft(), runAction(this::finish)));
    }

    @Override
    public void update() {

    }
}
