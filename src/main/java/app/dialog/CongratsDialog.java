/*
 * Shows a reward dialog whose icon, title and bonus text depend on an integer reward type, then
 * reveals its parts one after another. setType stores the type and calls build, which refreshes
 * the icon, the title and the bonus labels. animateIn slides the panel out to the left, resets the
 * animated parts in prepareLabels, and slides the panel to the center. It then runs showIcon,
 * showBonus, showTap and enableTap, each handed to fadeInBounce as the next step. Call setType
 * before animateIn, because prepareLabels picks bonusLabel or rewardGroup by whichever one
 * updateBonusLabels left visible.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.NumberFormatter;

import java.math.BigDecimal;

import app.core2.MainGame;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import app.base2.BaseStage;

public class CongratsDialog extends BaseStage {
    protected ScalableLabel titleLabel;
    protected RegionImage rewardIcon;

    protected ScalableLabel diamondLabel;
    protected ScalableLabel bonusLabel;

    /**
     * Row made of the GET label, the money icon and the amount label. It is shown in place of
     * bonusLabel for the time warp types 8, 9, 10, 20, 21 and 22.
     */
    protected Group rewardGroup;
    protected ScalableLabel getLabel;
    protected RegionImage countIcon;
    protected ScalableLabel amountLabel;

    protected ScalableLabel tapLabel;

    /**
     * Selects the icon, title and bonus text. A value with no case in a switch leaves whatever the
     * previous type set there.
     */
    protected int rewardType;

    public CongratsDialog(MainGame game) {
        super(game);

        init();
    }

    private void showTap() {
        tapLabel.clearActions();
        tapLabel.addAction(fadeInBounce(this::enableTap));
    }

    // time warp rewards show the amount group instead of the bonus label
    private void showBonus() {
        // This list matches the cases in which updateBonusLabels makes rewardGroup visible. If the
        // two lists drift apart, the element animated here will not be the one left visible.
        if ((rewardType == 8) || (rewardType == 9) ||
                (rewardType == 10) ||
                (rewardType == 20) || (rewardType == 21) ||
                (rewardType == 22)) {
            rewardGroup.clearActions();
            rewardGroup.addAction(fadeInBounce(this::showTap));
        } else {
            bonusLabel.clearActions();
            bonusLabel.addAction(fadeInBounce(this::showTap));
        }
    }

    private void showIcon() {
        rewardIcon.clearActions();
        rewardIcon.addAction(fadeInBounce(this::showBonus));
    }

    private void finish() {
        game.dialogs.closeCongrats();
    }

    /**
     * Runs at the end of the reveal chain, so tapping to close is wired up only after every part
     * has been animated in.
     */
    private void enableTap() {
        addListener(new BackClickListener());
    }

    /**
     * Puts each animated part into its start state for fadeInBounce: hidden, scaled to 1.2 about
     * its center, and fully transparent. It runs between slideOutLeft and slideInCenter, while the
     * panel is off screen, so the reset is never seen.
     */
    private void prepareLabels() {
        rewardIcon.setOrigin(rewardIcon.getWidth() / 2f, rewardIcon.getHeight() / 2f);
        rewardIcon.setVisible(false);
        rewardIcon.setScale(1.2f, 1.2f);
        rewardIcon.setColor(1f, 1f, 1f, 0f);

        // Only the element that updateBonusLabels left visible is reset; the other one stays
        // hidden.
        if (bonusLabel.isVisible()) {
            bonusLabel.setAlignment(Align.center, Align.center);
            bonusLabel.setVisible(false);
            bonusLabel.setScale(1.2f, 1.2f);
            bonusLabel.setColor(1f, 1f, 1f, 0f);
        } else {
            rewardGroup.setOrigin(rewardGroup.getWidth() / 2f, rewardGroup.getHeight() / 2f);
            rewardGroup.setVisible(false);
            rewardGroup.setScale(1.2f, 1.2f);
            rewardGroup.setColor(1f, 1f, 1f, 0f);
        }

        tapLabel.setAlignment(Align.center, Align.center);
        tapLabel.setVisible(false);
        tapLabel.setScale(1.2f, 1.2f);
        tapLabel.setColor(1f, 1f, 1f, 0f);
    }

    /**
     * Lays the panel out once. Every position comes from the sizes of the initial texts and
     * regions.
     */
    private void init() {
        // Panel background of 720 by 246, centered on the stage and raised 30 units.
        enterListener = new RegionImage(game.assets.congratsPanel(), 720, 246);
        enterListener.setPosition(
                getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 30f);

        // The title bar sits on the top edge of the background, flush with its left side.
        exitListener = new RegionImage(game.assets.congratsTitleBar(), 8, 70, 0, 0, 480, 42);
        exitListener.setPosition(
                enterListener.getX(),
                enterListener.getTop());

        titleLabel = new ScalableLabel("CONGRATULATIONS!", game.fonts.titleFont());
        titleLabel.setPosition(
                exitListener.getX() + 40f,
                exitListener.getY() + exitListener.getHeight() / 2f - titleLabel.getHeight() / 2f);

        rewardIcon = new RegionImage(game.assets.boxIcon());
        rewardIcon.setPosition(
                enterListener.getWidth() / 4f - rewardIcon.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - rewardIcon.getHeight() / 2f);

        diamondLabel = new ScalableLabel("DIAMOND", game.fonts.textFont());
        diamondLabel.setAlignment(Align.center);
        // Centered at two thirds of the panel width (480 for a width of 720), with its top at
        // three quarters of the panel height.
        diamondLabel.setPosition(
                enterListener.getWidth() / 3f * 2f - diamondLabel.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 4f * 3f - diamondLabel.getHeight());

        bonusLabel = new ScalableLabel("+50", game.fonts.bonusFont());
        bonusLabel.setAlignment(Align.center);
        // Shares diamondLabel's horizontal center and sits around the panel's vertical middle.
        bonusLabel.setPosition(
                diamondLabel.getX() + diamondLabel.getWidth() / 2f - bonusLabel.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - bonusLabel.getHeight() / 4 * 3);

        rewardGroup = new Group();

        getLabel = new ScalableLabel("GET", game.fonts.headerFont());
        countIcon = new RegionImage(game.assets.moneyIcon());
        amountLabel = new ScalableLabel("00,000M", game.fonts.valueFont());
        amountLabel.setAlignment(Align.center);

        // GET, the money icon and the amount run left to right from the group origin, with the
        // icon centered vertically on GET.
        getLabel.setPosition(0f, 0f);
        countIcon.setPosition(getLabel.getRight(), getLabel.getY() + getLabel.getHeight() / 2f - countIcon.getHeight() / 2f);
        amountLabel.setPosition(countIcon.getRight(), 0f);

        rewardGroup.addActor(countIcon);
        rewardGroup.addActor(getLabel);
        rewardGroup.addActor(amountLabel);
        // The group size comes from the widths at creation. Later setText calls on amountLabel do
        // not resize or recenter the group.
        rewardGroup.setSize(getLabel.getWidth() + countIcon.getWidth() + amountLabel.getWidth(), getLabel.getHeight());
        // Centered on bonusLabel so that whichever of the two is shown takes the same spot.
        rewardGroup.setPosition(
                bonusLabel.getX() + bonusLabel.getWidth() / 2f - rewardGroup.getWidth() / 2f,
                bonusLabel.getY() + bonusLabel.getHeight() / 2f - rewardGroup.getHeight() / 2f);

        tapLabel = new ScalableLabel("TAP TO CONTINUE", game.fonts.textFont());
        tapLabel.setPosition(
                getWidth() / 2f - tapLabel.getWidth() / 2f,
                enterListener.getY() - tapLabel.getHeight() - 20f);


        panel.addActor(enterListener);
        panel.addActor(exitListener);

        panel.addActor(rewardIcon);
        panel.addActor(titleLabel);
        panel.addActor(diamondLabel);
        panel.addActor(bonusLabel);

        panel.addActor(rewardGroup);
        rewardGroup.setVisible(false);

        panel.addActor(tapLabel);

        addActor(panel);
        // Stretches the panel vertically by the screen's height-to-width ratio, for example 1280 /
        // 720 ≈ 1.78, while the width stays unscaled.
        panel.setScale(1f, game.screenSize.y / game.screenSize.x);

    }

    /**
     * Called from setType. Each of the three updates reads only rewardType, so their order does
     * not matter.
     */
    @Override
    public void build() {
        updateIcon();
        updateTitle();
        updateBonusLabels();
    }

    @Override
    public void update() {
    }

    public void animateIn() {
        // Paired with setDialogOpen(false) in onBackPressed.
        MainGame.platform.setDialogOpen(true);

        panel.clearActions();
        // prepareLabels runs right after the slide-out ends and before the slide-in starts.
        panel.addAction(Actions.sequence(
                Actions.sequence(slideOutLeft(), runAction(this::prepareLabels)),
                slideInCenter(),
                runAction(this::showIcon)));

    }

    public void setType(int t) {
        rewardType = t;
        build();
    }

    protected void updateBonusLabels() {
        // The bonus label is the default, and time warp cases swap to the amount group. Types
        // 11–16 show an empty bonus text.
        rewardGroup.setVisible(false);
        bonusLabel.setVisible(true);

        switch (rewardType) {
            case 5:
            case 17:
                bonusLabel.setText("+150s");
                break;
            case 6:
            case 18:
                bonusLabel.setText("\u00d74");
                break;
            case 7:
            case 19:
                bonusLabel.setText("+60s");
                break;
            case 8:
                rewardGroup.setVisible(true);
                bonusLabel.setVisible(false);
                // Four hours of earnings: earningsPerSecond × 14400. For example, 2.5 per second
                // gives 36000 before formatting.
                amountLabel.setText(NumberFormatter.formatMoney(game.player.earningsPerSecond()
                        .multiply(new BigDecimal(4 * 3600))));
                break;
            case 9:
            case 21:
                rewardGroup.setVisible(true);
                bonusLabel.setVisible(false);
                // One day of earnings: earningsPerSecond × 86400.
                amountLabel.setText(NumberFormatter.formatMoney(game.player.earningsPerSecond()
                        .multiply(new BigDecimal(24 * 3600))));
                break;
            case 10:
            case 22:
                rewardGroup.setVisible(true);
                bonusLabel.setVisible(false);
                // Two days of earnings: earningsPerSecond × 172800.
                amountLabel.setText(NumberFormatter.formatMoney(game.player.earningsPerSecond()
                        .multiply(new BigDecimal(48 * 3600))));
                break;
            case 23:
                // Types 23 and 24 show +5 and +10 through the same format pattern.
                bonusLabel.setText(NumberFormatter.format("+%d", 5));
                break;
            case 24:
                bonusLabel.setText(NumberFormatter.format("+%d", 10));
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                bonusLabel.setText("");
                break;
            case 20:
                rewardGroup.setVisible(true);
                bonusLabel.setVisible(false);
                // Six hours of earnings: earningsPerSecond × 21600.
                amountLabel.setText(NumberFormatter.formatMoney(game.player.earningsPerSecond()
                        .multiply(new BigDecimal(6 * 3600))));
                break;

        }

    }

    /**
     * Writes the reward name into diamondLabel for every listed type, not only for diamonds.
     * Unlisted types keep the previous text.
     */
    protected void updateTitle() {

        switch (rewardType) {
            case 6:
            case 18:
                diamondLabel.setText("Fancy Box");
                break;
            case 5:
            case 17:
                diamondLabel.setText("Speed \u00d72");
                break;
            case 7:
            case 19:
                diamondLabel.setText("Earnings \u00d75");
                break;
            case 8:
                diamondLabel.setText("4 Hours Time Warp");
                break;
            case 9:
            case 21:
                diamondLabel.setText("1 Day Time Warp");
                break;
            case 10:
            case 22:
                diamondLabel.setText("2 Day Time Warp");
                break;
            case 23:
                diamondLabel.setText("Diamond");
                break;
            case 24:
                diamondLabel.setText("Diamond");
                break;
            case 20:
                diamondLabel.setText("6 Hours Time Warp");
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                diamondLabel.setText("Diamond");
                break;
        }
    }

    /**
     * Time warp types 8 to 10 share one icon, while 20 to 22 use tiers 1 to 3. Diamond types 11 to
     * 16 use diamondIcon 1 to 6, and 23 and 24 use bundles 1 and 2.
     */
    protected void updateIcon() {
        switch (rewardType) {
            case 6:
            case 18:
                rewardIcon.setAtlasRegion(game.assets.boxIcon());
                break;
            case 5:
            case 17:
                rewardIcon.setAtlasRegion(game.assets.speedIcon());
                break;
            case 7:
            case 19:
                rewardIcon.setAtlasRegion(game.assets.earningsIcon());
                break;
            case 8:
            case 9:
            case 10:
                rewardIcon.setAtlasRegion(game.assets.timeWarpIcon());
                break;
            case 23:
                rewardIcon.setAtlasRegion(game.assets.diamondBundleIcon(1));
                break;
            case 24:
                rewardIcon.setAtlasRegion(game.assets.diamondBundleIcon(2));
                break;
            case 20:
                rewardIcon.setAtlasRegion(game.assets.timeWarpTierIcon(1));
                break;
            case 21:
                rewardIcon.setAtlasRegion(game.assets.timeWarpTierIcon(2));
                break;
            case 22:
                rewardIcon.setAtlasRegion(game.assets.timeWarpTierIcon(3));
                break;
            case 11:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(1));
                break;
            case 12:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(2));
                break;
            case 13:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(3));
                break;
            case 14:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(4));
                break;
            case 15:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(5));
                break;
            case 16:
                rewardIcon.setAtlasRegion(game.assets.diamondIcon(6));
                break;
        }
        // Icons differ in size, so the icon is resized to the new region's preferred size and
        // recentered. Its x center is a quarter of the panel width, 180 for 720, and it is
        // centered vertically on the panel.
        rewardIcon.setSize(rewardIcon.getPrefWidth(), rewardIcon.getPrefHeight());
        rewardIcon.setPosition(
                enterListener.getWidth() / 4f - rewardIcon.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - rewardIcon.getHeight() / 2f);

    }

    /**
     * Reached only once enableTap has added the listener. It replaces any running panel actions,
     * and finish, and with it closeCongrats, runs only after the slide-out.
     */
    @Override
    public void onBackPressed() {
        MainGame.platform.setDialogOpen(false);

        panel.clearActions();
        panel.addAction(Actions.sequence(slideInLeft(), runAction(this::finish)));
    }

}
