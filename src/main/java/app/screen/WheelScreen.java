/*
 * Runs a prize wheel with two ways to spin. The diamond button charges 5 after a balance check and
 * spins at once, while the ad button requests a reward ad and onHide performs the ad-sourced spin.
 * layout builds every actor on its first call from the constructor and only repositions them on
 * later calls from onEnter. spin draws a weighted prize, starts the SlotPanel reel toward it, and
 * locks input through spinState and touchability; the reel's finish callback applies the prize and
 * unlocks input. enter chains build, the panel transition, the button fade-ins and the spine
 * result animation, which may first open a tip dialog.
 */
package app.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import app.base.SlotPanel;

import app.button.SpinButton;
import app.button.DiamondButton;

import java.math.BigDecimal;

import ui2.StatusBar;

import app.gfx.ParticleActor;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

import app.level.RewardFactory;

import app.core2.MainGame;

import app.base2.BaseStage;

import ui.PanelActor;

import app.dialog.DialogPanel;

import app.util.NumberFormatter;

public class WheelScreen
        extends BaseStage {

    // Available spin sources
    private enum SpinSource { ad, diamond }

    /**
     * Spine actor that playResultAnimation uses to play animation "1" followed by "2".
     */
    private SpineAnimationActor spinAnimation;
    private Group wheelGroup;
    /**
     * Reel that startSpin drives toward prizeIndex. Its finish callback applies the prize and
     * unlocks input.
     */
    private SlotPanel wheel;
    /**
     * Particle effect that layout and build hide and showPointer reveals when a spin starts.
     */
    private ParticleActor pointer;
    private ScalableLabel freeLabel;
    private SpinButton spinButton;
    private DiamondButton diamondButton;

    // 0 = idle, 1 = spinning
    private int spinState;
    // Prize of the current spin and prize of the previous spin
    private int prizeIndex, lastPrizeIndex;

    /**
     * Both dialog actors are created on first use in showTryDialog and reused after that.
     */
    private PanelActor helpPanel;
    private DialogPanel tryDialog;
    /**
     * True while the tip dialog is up. TryClickListener only closes the dialog while this is set.
     */
    private boolean tryDialogShown = false;

    public WheelScreen(MainGame game) {
        super(game);
        // A negative argument makes layout create every actor, attach the listeners and assemble
        // the actor tree. Later calls only reposition.
        layout(-1f);
    }

    // Start intro animation
    private void beginSpin() {
        // clearActions stops a fade still running on the button before a new one is queued.
        // fadeInBounce is handed beginResultAnimation as its callback, which chains the diamond
        // button's reveal after this one.
        spinButton.clearActions();
        spinButton.addAction(fadeInBounce(() -> beginResultAnimation()));
    }

    // Choose prize based on source probabilities
    private void pickPrize(SpinSource source) {
        // Weighted pick: rnd is drawn from 0 to one below the total and walked through the 8
        // thresholds. For example, with thresholds 10, 20, ... and rnd = 25, slot 0 fails (25 >=
        // 10), rnd becomes 15, and slot 1 wins (15 < 20).
        int rnd, i;
        if (source == SpinSource.ad) {
            // Ad spins draw from getStatCountF and weight the slots with getGloryThreshold.
            // MathUtils.random(int) includes its upper bound, so the - 1 yields the values 0 up to
            // total - 1, one per unit of weight.
            rnd = MathUtils.random(game.billing.getStatCountF() - 1);
            for (i = 0; i < 8; ++i) {
                int chance = game.billing.getGloryThreshold(i);
                if (rnd < chance) {
                    prizeIndex = i;
                    break;
                }
                rnd -= chance;
            }
        } else {
            // Diamond spins use a separate total and separate per-slot weights from
            // getPlaneThreshold, so the two sources can have different odds.
            rnd = MathUtils.random(game.billing.getStatG() - 1);
            for (i = 0; i < 8; ++i) {
                int chance = game.billing.getPlaneThreshold(i);
                if (rnd < chance) {
                    prizeIndex = i;
                    break;
                }
                rnd -= chance;
            }
        }

        // Apply prize effects
        switch (prizeIndex) {
            case 0:
                game.billing.addGloryTotal(game.billing.getStatMoney().multiply(new BigDecimal(172800)));
                break;
            case 1:
                game.billing.setGloryLevel(game.billing.pickRandomPlane());
                break;
            case 2:
                game.billing.addGloryTotal(game.billing.getStatMoney().multiply(new BigDecimal(21600)));
                break;
            case 3:
                game.billing.disableGlory();
                break;
            case 4:
                game.billing.addWalletTotal(BigDecimal.TEN);
                break;
            case 5:
                game.billing.addGloryTotal(game.billing.getStatMoney().multiply(new BigDecimal(86400)));
                break;
            case 6:
                game.billing.enableGlory();
                break;
            case 7:
                game.billing.addWalletTotal(BigDecimal.valueOf(5));
                break;
        }
    }

    private void promptTryIfNoFreeSpin() {
        // Shows the tip only while billing reports it as unseen, and marks it seen before the
        // dialog opens.
        if (!game.billing.isWheelTipShown()) {
            // Mark dialog flag and show instructions
            game.billing.markWheelTipShown();
            showTryDialog();
        }
    }

    // Start result animation
    private void beginResultAnimation() {
        // Second link of the entry chain: the diamond button fades in, and its callback runs
        // playResultAnimation.
        diamondButton.clearActions();
        diamondButton.addAction(fadeInBounce(() -> playResultAnimation()));
    }

    /**
     * di works both as a mode flag and as an offset. Below zero it builds everything with offset
     * 0; at zero or above it only moves actors down by di. Every call resets spinState and
     * lastPrizeIndex, so entering the screen clears the spin lock and the reel's remembered prize.
     */
    private void layout(float di) {
        // -------------------------
        // Main scene background
        // -------------------------
        float offset = Math.max(di, 0);
        spinState = 0;
        lastPrizeIndex = 0;
        if (di < 0) enterListener = new RegionImage(game.settings.wheelBackground(), 720, 1200);
        enterListener.setPosition(0, 0);

        // -------------------------
        // Status bar (coins)
        // -------------------------
        if (di < 0) overlay = new StatusBar(game, StatusBar.BarType.COIN_BAR);
        overlay.setPosition(getWidth() / 2f - overlay.getWidth() / 2f, getHeight() - overlay.getHeight() - offset);
        overlay.setOrigin(overlay.getWidth() / 2f, overlay.getHeight());
        // With the origin at the top centre, the bar's top edge stays fixed while its height is
        // scaled by viewScale.y / viewScale.x. For example, a view scale of (0.8, 1.0) gives 1.25.
        overlay.setScale(1, game.viewScale.y / game.viewScale.x);

        if (di < 0) spinAnimation = new SpineAnimationActor(game.skeletonRenderer, game.session.wheelSkeletonData());
        spinAnimation.setPosition(getWidth() / 2f, 980 - offset);
        if (di < 0) spinAnimation.getAnimationState().addListener(new WheelAnimationListener());

        // -------------------------
        // Back button
        // -------------------------
        hud.setOrigin(hud.getWidth() / 2f, hud.getHeight() / 2f);
        // Scaled by the inverse view scale around its centre, then placed 45 units in from the
        // right edge and 35 below the status bar.
        hud.setScale(game.viewScaleInverse.x, game.viewScaleInverse.y);
        hud.setPosition(getWidth() - hud.getWidth() - 45, overlay.getY() - hud.getHeight() - 35);
        if (di < 0) hud.addListener(new BackClickListener());

        // -------------------------
        // Wheel slot machine
        // -------------------------
        if (di < 0) wheel = new SlotPanel(game);
        // Offset example: di = 30 puts the wheel at y = 370 and the spine actor at 950, each 30
        // lower than on the first build.
        wheel.setPosition(0, 400 - offset);
        if (di < 0) wheel.setListener(new WheelFinishListener());
        if (di < 0) wheel.fitToScreen();

        if (di < 0) wheelGroup = new Group();
        if (di < 0) wheelGroup.addActor(wheel);
        wheelGroup.setSize(720, 1200);
        // The origin is (360, -400), because 800 minus the 1200 height puts the pivot below the
        // group.
        wheelGroup.setOrigin(wheelGroup.getWidth() / 2f, 800 - wheelGroup.getHeight());
        wheelGroup.setPosition(0, 0);

        // -------------------------
        // Free spin info
        // -------------------------
        game.economy.freeTimeStyle().font.getData().markupEnabled = true;
        if (di < 0) freeLabel = new ScalableLabel("[#a7ceff]FREE NEXT TIME: []"
                + "[#feff70]" + NumberFormatter.formatTime(0f) + "[]", game.economy.freeTimeStyle());
        freeLabel.setAlignment(Align.center);
        // Centred horizontally, with the label's top edge 20 units below y = 405.
        freeLabel.setPosition(getWidth() / 2f - freeLabel.getWidth() / 2f, 405 - freeLabel.getHeight() - 20);

        // -------------------------
        // Particle effect
        // -------------------------
        if (di < 0) pointer = new ParticleActor(game.localeList.wheelEffect());
        // Placed at the horizontal centre and at the wheel group's vertical middle, 600 - offset;
        // with di = 30 that is 570.
        pointer.setPosition(getWidth() / 2f, wheelGroup.getY() + wheelGroup.getHeight() / 2f - offset);
        pointer.update();
        pointer.setSpeed(0.7f);
        pointer.setVisible(false);

        // -------------------------
        // Buttons
        // -------------------------
        // Ad spin
        if (di < 0) spinButton = new SpinButton(game);
        // Sits 20 units below the free label and is lowered further by di.
        spinButton.setPosition(getWidth() / 2f - spinButton.getWidth() / 2f, freeLabel.getY() - spinButton.getHeight() - 20 - di);
        if (di < 0) spinButton.addListener(new AdSpinClickListener());

        // Diamond spin
        if (di < 0) diamondButton = new DiamondButton(game, 5);
        // The diamond button sits 20 units below the ad button.
        diamondButton.setPosition(getWidth() / 2f - diamondButton.getWidth() / 2f, spinButton.getY() - diamondButton.getHeight() - 20);
        if (di < 0) diamondButton.addListener(new DiamondSpinClickListener());

        // -------------------------
        // Actor tree assembly
        // -------------------------
        if (di < 0) addActor(enterListener);
        if (di < 0) {
            // The panel is taken off the root and re-added after the background, so the background
            // draws beneath it. The status bar and back button are added after the panel, so they
            // draw above it.
            getRoot().removeActor(panel);
            panel.addActor(spinAnimation);
            panel.addActor(pointer);
            panel.addActor(wheelGroup);
            panel.addActor(freeLabel);
            panel.addActor(spinButton);
            panel.addActor(diamondButton);
        }

        if (di < 0) {
            // Scale panel to the viewport
            addActor(panel);
            if (game.viewScale.x < 1) {
                panel.setScale(game.viewScale.x, game.viewScale.y);
            } else {
                panel.setScale(game.viewScaleInverse.x, game.viewScaleInverse.y);
            }
        }

        // Status overlay + coin handling
        if (di < 0) {
            addActor(overlay);
            overlay.addCoinListeners();
        }

        // HUD top layer
        if (di < 0) addActor(hud);
    }

    private void openShop() {
        game.gameScreen.onWheelClosed();
    }

    // -------------------------
    // Try dialog handling
    // -------------------------
    private void onTryDialogClosed() {
        // Removes both dialog actors, clears the shown flag and re-enables back, undoing what
        // showTryDialog set.
        if (helpPanel != null) getRoot().removeActor(helpPanel);
        if (tryDialog != null) getRoot().removeActor(tryDialog);
        tryDialogShown = false;
        setBackEnabled(true);
        game.billing.onTipDialogClosed();
    }

    // -------------------------
    // Pointer
    // -------------------------
    private void showPointer() {
        // Show the particle effect
        pointer.setVisible(true);
    }

    // -------------------------
    // Result animation
    // -------------------------
    private void playResultAnimation() {
        // Runs the first-time tip check, then starts animation "1" without looping and queues "2"
        // to follow it with no delay.
        promptTryIfNoFreeSpin();
        spinAnimation.setAnimation("1", false);
        spinAnimation.addAnimation("2", false, 0);
    }

    // -------------------------
    // Apply prize effects
    // -------------------------
    private void applyPrize() {
        // Apply reward based on selected slot
        switch (prizeIndex) {
            // Each case pays out through billing, logs a result label under "Wheel" plus adSuffix,
            // and shows a reward by number. The numbers run from 17 to 24, one per slot.
            case 0:
                // Add 2 days of progress
                game.billing.addMoney(game.billing.getStatMoney().multiply(new BigDecimal(172800)));
                game.billing.onTimeReward();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "2days");
                game.gameScreen.showReward(22);
                break;
            case 1:
                // Add 4 boxes and avoid duplicate tasks
                for (int i = 0; i < 4; ++i) game.billing.addPlayerPoints(game.billing.getGloryCount());
                game.billing.onBoxReward();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "4boxes");
                game.gameScreen.showReward(18);
                // Adds the boxes task only if an equal one is not already in game.tasks. The speed
                // and earnings cases below follow the same rule.
                if (!game.tasks.contains(RewardFactory.boxes())) game.tasks.add(RewardFactory.boxes());
                break;
            case 2:
                // Add 6 hours of progress
                game.billing.addMoney(game.billing.getStatMoney().multiply(new BigDecimal(21600)));
                game.billing.onTimeReward();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "6hours");
                game.gameScreen.showReward(20);
                break;
            case 3:
                game.billing.addFuelTime();
                game.billing.checkMissionsC();
                game.billing.disableWallet();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "speed");
                game.gameScreen.showReward(17);
                if (!game.tasks.contains(RewardFactory.speed())) game.tasks.add(RewardFactory.speed());
                break;
            case 4:
                // Add 10 diamonds
                game.billing.addMoneyTotal(BigDecimal.TEN);
                game.billing.resetMoneyB();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "10dia");
                game.gameScreen.showReward(24);
                // Refreshes the diamond button after the diamond total changes, as case 7 also
                // does.
                diamondButton.refresh();
                break;
            case 5:
                // Add 1 day of progress
                game.billing.addMoney(game.billing.getStatMoney().multiply(new BigDecimal(86400)));
                game.billing.onTimeReward();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "1day");
                game.gameScreen.showReward(21);
                break;
            case 6:
                game.billing.refuel();
                game.billing.enableWallet();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "earnings");
                game.gameScreen.showReward(19);
                if (!game.tasks.contains(RewardFactory.earnings())) game.tasks.add(RewardFactory.earnings());
                break;
            case 7:
                // Add 5 diamonds
                game.billing.addMoneyTotal(BigDecimal.valueOf(5));
                game.billing.resetMoneyB();
                game.reporter.logEvent("Wheel" + game.adSuffix, "result", "5dia");
                game.gameScreen.showReward(23);
                diamondButton.refresh();
                break;
        }
        // Clearing the lock here lets the next spin call through. It runs before
        // WheelFinishListener re-enables input.
        spinState = 0;
    }

    // -------------------------
    // Trigger spin with given source
    // -------------------------
    private void spin(SpinSource source) {
        // A call made while a spin is running is ignored.
        if (spinState != 1) {
            // Prevent multiple spins
            pickPrize(source);
            // Stop any current roll and prepare the wheel
            wheel.stopReel();
            // Order matters here: prepareSpin must receive the previous spin's prize, and only
            // then is the new prize remembered for the next spin.
            wheel.prepareSpin(lastPrizeIndex);
            lastPrizeIndex = prizeIndex;
            wheel.settle();
            // Start roll animation with selected prize
            wheel.startSpin(prizeIndex);
            showPointer();
            // Update mission state and spin counter
            game.billing.checkMissionsE();
            game.billing.addWheelCount();

            // Block UI
            spinState = 1;
            // Disables touch on the back button, both spin buttons and the status bar, and turns
            // off back, until WheelFinishListener restores them.
            hud.setTouchable(Touchable.disabled);
            spinButton.setTouchable(Touchable.disabled);
            diamondButton.setTouchable(Touchable.disabled);
            overlay.setTouchable(Touchable.disabled);
            setBackEnabled(false);
        }
    }

    // -------------------------
    // Try dialog
    // -------------------------
    private void showTryDialog() {
        // The backdrop is created lazily, reused, and moved to (0, 0) each time the dialog opens.
        if (helpPanel == null) helpPanel = new PanelActor(game);
        helpPanel.moveTo(new Vector2(0, 0), 0);
        // The backdrop is added before the dialog, so the dialog draws over it.
        addActor(helpPanel);

        // Create dialog
        if (tryDialog == null) tryDialog = new DialogPanel(game);
        addActor(tryDialog);
        tryDialog.showMessage("Try your luck here every day.\nWinning without losing!", true);
        tryDialog.addListener(new TryClickListener());
        tryDialogShown = true;
        // Back stays off while the dialog is up, and onTryDialogClosed turns it on again.
        setBackEnabled(false);
    }

    private void hideTryDialog() {
        // The actors are removed only in close's callback, after its closing step.
        tryDialog.close(() -> onTryDialogClosed());
    }

    /**
     * Sets the start state for the entry fades: both buttons hidden, fully transparent and at 1.2
     * scale, pivoting on their top centre. fadeInBounce in beginSpin and beginResultAnimation then
     * brings each one in.
     */
    private void revealButtons() {
        wheelGroup.setVisible(true);
        spinButton.setOrigin(spinButton.getWidth() / 2f, spinButton.getHeight());
        spinButton.setVisible(false);
        spinButton.setScale(1.2f, 1.2f);
        spinButton.setColor(1, 1, 1, 0);
        diamondButton.setOrigin(diamondButton.getWidth() / 2f, diamondButton.getHeight());
        diamondButton.setVisible(false);
        diamondButton.setScale(1.2f, 1.2f);
        diamondButton.setColor(1, 1, 1, 0);
    }

    private void refreshFreeLabel() {
        // Runs every update. The countdown shows only while getPlayerScore is under 3; for
        // example, 2 shows it and 3 hides it.
        if (game.billing.getPlayerScore() < 3) {
            freeLabel.setVisible(true);
            freeLabel.setText("[#a7ceff]FREE NEXT TIME: []"
                    + "[#feff70]" + NumberFormatter.formatTime(game.billing.getFreeSpinTime()) + "[]");
        } else {
            freeLabel.setVisible(false);
        }
    }

    // -------------------------
    // Lifecycle and input
    // -------------------------
    @Override
    public void onEnter() {
        // After the base enter logic, layout runs with getUiScale. A value of 0 or more only
        // repositions the actors, shifting them down by that amount.
        super.onEnter();
        // Recompute layout with the current UI scale
        layout(getUiScale());
    }

    @Override
    public void onHide() {
        // After the base hide logic, this logs the second ad step, advances billing time,
        // refreshes the ad button and then performs an ad-sourced spin.
        super.onHide();
        // Log watched ad and free spin usage
        game.reporter.logEvent("Ad" + game.adSuffix, "ad_wheel", "2");
        game.reporter.logEvent("Wheel" + game.adSuffix, "ad", "2");

        // Advance timers
        game.billing.advanceTime();
        spinButton.refresh();

        // Log spins left and run the spin
        game.reporter.logEvent("Wheel" + game.adSuffix, "left", "" + game.billing.getPlayerScore());
        spin(SpinSource.ad);
    }

    @Override
    public void onBackPressed() {
        // Clear any pending actions
        panel.clearActions();
        // Slides the panel out, waits 0.064 s, then calls openShop, which hands control to
        // game.gameScreen.onWheelClosed.
        panel.addAction(Actions.sequence(slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> openShop())));
    }

    public void enter() {
        // Build and animate entry
        build();
        // build runs first so button and overlay state is fresh. The sequence then runs
        // slideOutFitted and revealButtons, waits 0.064 s, and settles with a bounce whose
        // callback is beginSpin.
        panel.clearActions();
        panel.addAction(Actions.sequence(
                Actions.sequence(
                        slideOutFitted(),
                        runAction(() -> revealButtons())
                ),
                Actions.delay(0.064f),
                settleBounceWithCallback(() -> beginSpin())));
    }

    @Override
    public void update() {
        // Refresh free spin display
        refreshFreeLabel();
    }

    @Override
    public void build() {
        // Reset UI state for new visit
        spinButton.refresh();
        // The particle effect is reset and hidden, so it shows only once showPointer runs during a
        // spin.
        pointer.reset();
        pointer.setVisible(false);
        overlay.refreshAll();
        diamondButton.refresh();
    }

    // -------------------------
    // Listeners
    // -------------------------
    private class WheelFinishListener implements SlotPanel.FinishListener {

        /**
         * Called by SlotPanel when the reel finishes. It applies the prize first, then restores
         * every control that spin disabled.
         */
        @Override
        public void finish() {
            // Apply selected reward
            applyPrize();

            // Re-enable UI
            hud.setTouchable(Touchable.enabled);
            spinButton.setTouchable(Touchable.enabled);
            diamondButton.setTouchable(Touchable.enabled);
            overlay.setTouchable(Touchable.enabled);
            setBackEnabled(true);
        }
    }

    /**
     * Registered on the spine actor's animation state during the first layout.
     */
    private class WheelAnimationListener extends AnimationState.AnimationStateAdapter {

        @Override
        public void complete(AnimationState.TrackEntry track) {
            super.complete(track);

            track.getAnimation().getName().equals("2");
        }
    }

    private class AdSpinClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // The ad path is open only while getPlayerScore is above 0. This screen is passed to
            // the game when the reward ad is requested.
            if (game.billing.getPlayerScore() > 0) {
                game.reporter.logEvent("Ad" + game.adSuffix, "ad_wheel", "1");
                game.reporter.logEvent("Wheel" + game.adSuffix, "ad", "1");
                game.requestRewardAd(WheelScreen.this);
            }
        }
    }

    private class DiamondSpinClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // compareTo ignores scale, so a balance of 5.00 passes. At 4 the comparison returns -1
            // and the not-enough message shows instead. The 5 diamonds are deducted before spin is
            // called.
            if (game.billing.getKmRate().compareTo(BigDecimal.valueOf(5)) >= 0) {
                game.billing.reduceMoneyTotal(BigDecimal.valueOf(5));
                diamondButton.refresh();
                game.reporter.logEvent("Wheel" + game.adSuffix, "buy", "1");
                spin(SpinSource.diamond);
            } else {
                game.gameScreen.showNotEnoughDiamonds();
            }
        }
    }

    private class TryClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Clicks after the flag is cleared do nothing.
            if (tryDialogShown) hideTryDialog();
        }
    }

}
