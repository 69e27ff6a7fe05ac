/*
 * Presents the all-cars discount reward: updateLabels fills the inherited icon and labels from
 * settings and billing for the current rewardType, and back dismissal clears the platform
 * dialog-open flag before sliding the panel out.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core2.MainGame;
import app.util.NumberFormatter;

public class DiscountDialog extends SurpriseDialog {
    public DiscountDialog(MainGame game) {
        super(game);

        init();
    }

    private void finish() {
        game.gameScreen.hideDiscountDialog();
    }

    @Override
    protected void updateLabels() {
        super.updateLabels();

        rewardIcon.setAtlasRegion(game.settings.getDiscountRegion());
        earningsLabel.setText("All CARS DISCOUNT");
        amountLabel.setText(NumberFormatter.formatDiscount(game.billing.getDiscount(rewardType)));
    }

    public void init() {

    }


    @Override
    public void onBackPressed() {
        MainGame.platform.setDialogOpen(false);

        panel.clearActions();
        // The hide call is queued after the slide, so the dialog stays on screen until the exit
        // animation has finished.
        panel.addAction(Actions.sequence(slideInLeft(), runAction(this::finish)));
    }
}
