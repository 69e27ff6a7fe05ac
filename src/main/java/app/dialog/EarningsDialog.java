/*
 * Surprise dialog variant that fills in the earnings-increase icon, caption and amount for the
 * current reward type, and closes through closeSurprise after sliding out.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.NumberFormatter;

import app.core2.MainGame;

public class EarningsDialog extends SurpriseDialog {

    public EarningsDialog(MainGame game) {
        super(game);

        init();
    }

    private void onAnimationDone() {
        game.dialogs.closeSurprise();
    }

    /**
     * SurpriseDialog's init is private, so this empty method does not replace it, and the parent's
     * layout still runs from the parent constructor.
     */
    public void init(){

    }

    @Override
    protected void updateLabels() {
        super.updateLabels();

        rewardIcon.setAtlasRegion(game.assets.earningsSurpriseIcon());
        earningsLabel.setText("EARNINGS INCREASE");
        // The amount depends on rewardType, so setType must run before animateIn to show the right
        // figure.
        amountLabel.setText(NumberFormatter.formatEarnings(game.player.surpriseEarnings(rewardType)));

    }

    @Override
    public void onBackPressed() {
        MainGame.platform.setDialogOpen(false);

        panel.clearActions();
        panel.addAction(Actions.sequence(slideInLeft(), runAction(this::onAnimationDone)));
    }

}
