/*
 * Base for surprise reward dialogs: builds a panel with a title bar, reward icon, caption, amount
 * and tap hint, and reveals them in turn. animateIn slides the panel out, resets the icon, amount
 * and tap label in prepareLabels, and slides the panel back in. It then chains showIcon,
 * showAmount, showTap and enableTap, each handed to fadeInBounce as the next step. setType stores
 * rewardType and calls updateLabels, an empty hook in which subclasses set the icon and texts.
 * Closing is left to the subclasses' onBackPressed.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.NumberFormatter;

import app.core2.MainGame;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import app.base2.BaseStage;

public abstract class SurpriseDialog extends BaseStage {
    protected ScalableLabel titleLabel;

    protected RegionImage rewardIcon;
    protected ScalableLabel earningsLabel;
    protected ScalableLabel amountLabel;

    protected ScalableLabel tapLabel;

    /**
     * Starts at 1, so the amount text built in init uses surpriseEarnings(1). The field
     * initializer runs before the constructor calls init.
     */
    protected int rewardType = 1;

    public SurpriseDialog(MainGame game) {
        super(game);

        init();
    }

    private void showTap() {
        tapLabel.clearActions();
        tapLabel.addAction(fadeInBounce(this::enableTap));
    }

    private void showAmount() {
        amountLabel.clearActions();
        amountLabel.addAction(fadeInBounce(this::showTap));
    }

    private void showIcon() {
        rewardIcon.clearActions();
        rewardIcon.addAction(fadeInBounce(this::showAmount));
    }

    /**
     * Last step of the reveal chain, so a tap can close the dialog only after the tap hint has
     * been animated in.
     */
    private void enableTap() {
        addListener(new BackClickListener());
    }

    /**
     * Resets the parts for fadeInBounce: hidden, scaled to 1.2 about their centers, and
     * transparent. earningsLabel is not reset and stays visible throughout.
     */
    private void prepareLabels() {
        rewardIcon.setOrigin(rewardIcon.getWidth() / 2f, rewardIcon.getHeight() / 2f);
        rewardIcon.setVisible(false);
        rewardIcon.setScale(1.2f, 1.2f);
        rewardIcon.setColor(1f, 1f, 1f, 0f);

        amountLabel.setAlignment(Align.center, Align.center);
        amountLabel.setVisible(false);
        amountLabel.setScale(1.2f, 1.2f);
        amountLabel.setColor(1f, 1f, 1f, 0f);

        tapLabel.setAlignment(Align.center, Align.center);
        tapLabel.setVisible(false);
        tapLabel.setScale(1.2f, 1.2f);
        tapLabel.setColor(1f, 1f, 1f, 0f);
    }

    private void init(){
        enterListener = new RegionImage(game.assets.surprisePanel(), 720, 246);
        enterListener.setPosition(
                getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 30f);

        exitListener = new RegionImage(game.assets.surpriseTitleBar(), 8, 70, 0, 0, 351, 42);
        exitListener.setPosition(
                enterListener.getX(),
                enterListener.getTop());

        titleLabel = new ScalableLabel("SURPRISE!", game.fonts.headerFont());
        titleLabel.setPosition(
                exitListener.getX() + 40f,
                exitListener.getY() + exitListener.getHeight() / 2f - titleLabel.getHeight() / 2f);

        rewardIcon = new RegionImage(game.assets.surpriseIcon());
        // The icon's center sits one fifth of the panel width from the panel's left edge.
        rewardIcon.setPosition(
                enterListener.getX() + enterListener.getWidth() / 5f - rewardIcon.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - rewardIcon.getHeight() / 2f);

        earningsLabel = new ScalableLabel("EARNINGS INCREASE", game.fonts.textFont());
        earningsLabel.setAlignment(Align.center);
        amountLabel = new ScalableLabel(NumberFormatter.formatEarnings(game.player.surpriseEarnings(rewardType)), game.fonts.amountFont());
        amountLabel.setAlignment(Align.center);

        // Caption and amount form one block, with 10 units between them, centered vertically on
        // the panel. Horizontally it is centered midway between the icon's right edge plus 40 and
        // the panel's right edge; for example, an icon right of 200 and a panel right of 720 give
        // a center of 480.
        amountLabel.setPosition(
                (enterListener.getRight() + rewardIcon.getRight() + 40f) / 2f - amountLabel.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - (earningsLabel.getHeight() + amountLabel.getHeight() + 10f ) / 2f);
        // The caption sits 10 units above the top of the amount.
        earningsLabel.setPosition(
                (enterListener.getRight() + rewardIcon.getRight() + 40f) / 2f - earningsLabel.getWidth() / 2f,
                amountLabel.getTop() + 10f);

        tapLabel = new ScalableLabel("TAP TO CONTINUE", game.fonts.textFont());
        tapLabel.setPosition(
                getWidth() / 2f - tapLabel.getWidth() / 2f,
                enterListener.getY() - tapLabel.getHeight() - 20f);

        panel.addActor(enterListener);
        panel.addActor(exitListener);
        panel.addActor(rewardIcon);
        panel.addActor(titleLabel);
        panel.addActor(earningsLabel);
        panel.addActor(amountLabel);

        panel.addActor(tapLabel);

        addActor(panel);
        // Vertical stretch by the screen's height-to-width ratio; the width stays at scale 1.
        panel.setScale(1f, game.screenSize.y / game.screenSize.x);

    }

    @Override
    public void build() {

    }

    @Override
    public void update() {

    }

    public void animateIn() {
        MainGame.platform.setDialogOpen(true);

        panel.clearActions();
        panel.addAction(Actions.sequence(
                Actions.sequence(slideOutLeft(), runAction(this::prepareLabels)),
                slideInCenter(),
                runAction(this::showIcon)));

    }

    /**
     * Subclasses fill in their content in updateLabels, so this must run before animateIn.
     */
    public void setType(int t) {
        rewardType = t;
        updateLabels();
    }

    protected void updateLabels() {
    }
}
