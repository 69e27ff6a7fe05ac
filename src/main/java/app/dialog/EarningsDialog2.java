/*
 * Shows the per-second earnings of one car level as a congratulation. animateIn slides the panel
 * out, hides the icon and labels, slides the panel to centre, then reveals the icon, the bonus
 * text and the tap hint in turn, each step started by the previous animation's callback. Only the
 * last step adds the listener that closes it, so earlier taps do nothing. Closing clears the
 * dialog-open flag and hides through the game screen after the exit slide.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.core2.MainGame;
import app.util.NumberFormatter;

public class EarningsDialog2 extends CongratsDialog {

    private int level;

    public EarningsDialog2(MainGame game, int level) {
        super(game);

        this.level = level;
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
        rewardIcon.addAction(fadeInBounceMedium(this::showBonus));
    }

    private void finish() {
        game.gameScreen.hideEarningsDialog();
    }

    private void enableTap() {
        addListener(new BackClickListener());
    }

    /**
     * Zero alpha and 1.2 scale make the fade-in bounce steps start hidden and enlarged; the
     * centred origin makes the icon scale around its middle.
     */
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
        build();
    }

    @Override
    public void animateIn() {
        MainGame.platform.setDialogOpen(true);

        panel.clearActions();
        // prepareLabels runs between the two slides, so the elements are already hidden when the
        // panel comes back into view.
        panel.addAction(Actions.sequence(Actions.sequence(slideOutLeft(), runAction(this::prepareLabels)), slideInCenter(), runAction(this::showIcon)));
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

    @Override
    protected void updateBonus() {
        rewardGroup.setVisible(false);
        bonusLabel.setVisible(true);
        bonusLabel.setText(NumberFormatter.formatMoney(game.billing.getEarnings(level)) + "/S");
    }

    @Override
    protected void updateTitle() {
        diamondLabel.setText("EARNINGS");
    }

    @Override
    protected void updateIcon() {
        rewardIcon.setRegion(game.settings.getCarRegion(level));
        rewardIcon.setSize(rewardIcon.getPrefWidth(), rewardIcon.getPrefHeight());
        // Centres the icon on a point a quarter of the panel image's width across and halfway up
        // its height; for a 720-wide image and a 100-wide icon, x is 180 - 50 = 130.
        rewardIcon.setPosition(enterListener.getWidth() / 4 - rewardIcon.getWidth() / 2, enterListener.getY() + enterListener.getHeight() / 2 - rewardIcon.getHeight() / 2);
    }
}
