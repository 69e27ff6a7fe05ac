package app.popup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qs.game.particle.MyParticleActor;

import app.base.CharacterView;
import button.AdButton;
import button.BuyButton;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;
import ui2.StatusBar;
import app.level.RewardFactory;
import progress.ProgressBar;
import ui.PanelActor;

import java.math.BigDecimal;

public class SpeedUpScreen extends BasePopup {
    private int buyCost = 5;

    private boolean flyActive = false;
    private boolean buyFlyActive = false;

    private RegionImage bannerPanel;
    private ScalableLabel extraEarningLabel;

    private Group effectGroup;
    private SpineAnimationActor spinnerAnim;
    private MyParticleActor particles;

    private ProgressBar progressBar;
    private ScalableLabel timeLabel;
    private ScalableLabel secondsLabel;

    private AdButton adButton;
    private BuyButton buyButton;

    private PanelActor flyingCoin;
    private CharacterView glowEffect;

    /**
     * The constructor builds the whole layout once through init; later openings go through
     * startSpeedUp, which refreshes state but does not recreate actors.
     */
    public SpeedUpScreen(MainGame mainGame) {
        super(mainGame);
        init();
    }

    private void animateAdButton() {
        adButton.clearActions();
        adButton.addAction(fadeInBounce(this::animateBuyButton));
    }

    /**
     * Fires at the end of the reveal chain and again after the ad fly finishes, so the guide
     * effect can move from the ad phase to the buy phase without reopening the popup.
     */
    private void onBuyPhaseReady() {
        // Only during the guided tutorial step that points at this popup
        if (game.profile.getGuideStage() == 1 && game.profile.getGuideStep() == 2 && !game.profile.isGuideDone()) {
            showEffectForStage(game.profile.getGuidePhase());
        }
    }

    /**
     * Guide phase 3 effect: moves the shared coin panel onto the buy button and puts a glow at
     * that button's centre, then sets flyActive so the next buy click can end the effect.
     */
    private void showAdFlyAnimation() {
        // The coin panel is created lazily and reused by both fly effects. It starts centred in
        // the popup, and its scale is the inverse of viewScale so that it keeps a fixed on-screen
        // size.
        if (flyingCoin == null) {
            flyingCoin = new PanelActor(game);
            flyingCoin.setPosition(
                    getWidth() / 2f - flyingCoin.getWidth() / 2f,
                    getHeight() / 2f - flyingCoin.getHeight() / 2f
            );
            flyingCoin.setOrigin(flyingCoin.getWidth() / 2f, flyingCoin.getHeight() / 2f);
            flyingCoin.setScale(1f / game.viewScale.x, 1f / game.viewScale.y);
        }
        stage.addActor(flyingCoin);

        Vector2 target = new Vector2();
        // The button centre is offset from 360 and 600, scaled by viewScale, then shifted back.
        // For example, a centre x of 460 with viewScale.x 1.5 gives (100 * 1.5) + 360 = 510.
        target.x = ((buyButton.getX() + buyButton.getWidth() / 2f - 360f) * game.viewScale.x) + 360f;
        target.y = ((buyButton.getY() + buyButton.getHeight() / 2f - 600f) * game.viewScale.y) + 600f;

        flyingCoin.animateTo(target, buyButton.getWidth() / 2f + 30f, 1000f, 0.4f);
        // Raising the button one z-index above the coin keeps the button drawn over the flying
        // panel.
        buyButton.setZIndex(flyingCoin.getZIndex() + 1);

        if (glowEffect == null) {
            glowEffect = new CharacterView(game);
        }
        glowEffect.setPosition(
                buyButton.getX() + buyButton.getWidth() / 2f,
                buyButton.getY() + buyButton.getHeight() / 2f
        );
        glowEffect.setMode(CharacterView.ViewMode.animation);
        stage.addActor(glowEffect);

        flyActive = true;
        onHide(false);
    }

    /**
     * Guide phase 4 effect: the same coin-and-glow sequence aimed at speedUpButton. It sets
     * buyFlyActive, which SpeedUpClickListener checks before closing.
     */
    private void showBuyFlyAnimation() {
        if (flyingCoin == null) {
            flyingCoin = new PanelActor(game);
            flyingCoin.setPosition(
                    getWidth() / 2f - flyingCoin.getWidth() / 2f,
                    getHeight() / 2f - flyingCoin.getHeight() / 2f
            );
            flyingCoin.setOrigin(flyingCoin.getWidth() / 2f, flyingCoin.getHeight() / 2f);
            flyingCoin.setScale(1f / game.viewScale.x, 1f / game.viewScale.y);
        }

        Vector2 target = new Vector2();
        target.x = ((speedUpButton.getX() + speedUpButton.getWidth() / 2f - 360f) * game.viewScale.x) + 360f;
        target.y = ((speedUpButton.getY() + speedUpButton.getHeight() / 2f - 600f) * game.viewScale.y) + 600f;

        flyingCoin.animateTo(target, speedUpButton.getWidth() / 2f + 30f, 1000f, 0.4f);
        stage.addActor(flyingCoin);

        speedUpButton.setZIndex(flyingCoin.getZIndex() + 1);

        if (glowEffect == null) {
            glowEffect = new CharacterView(game);
        }
        glowEffect.setPosition(
                speedUpButton.getX() + speedUpButton.getWidth() / 2f,
                speedUpButton.getY() + speedUpButton.getHeight() / 2f
        );
        glowEffect.setMode(CharacterView.ViewMode.animation);
        stage.addActor(glowEffect);

        buyFlyActive = true;
    }

    /**
     * Removes the shared coin and glow actors, clears the flag and advances the guide. It runs
     * only from SpeedUpClickListener while buyFlyActive is set.
     */
    private void finishBuyFly() {
        if (flyingCoin != null) stage.removeActor(flyingCoin);
        if (glowEffect != null) stage.removeActor(glowEffect);

        buyFlyActive = false;
        game.profile.advanceGuide();
        onHide(true);
    }

    private void animateBuyButton() {
        buyButton.clearActions();
        buyButton.addAction(fadeInBounce(this::onBuyPhaseReady));
    }

    /**
     * Clears the phase 3 effect and advances the guide, then calls onBuyPhaseReady so the next
     * phase's effect can start right away if the guide state still matches.
     */
    private void finishAdFly() {
        if (flyingCoin != null) stage.removeActor(flyingCoin);
        if (glowEffect != null) stage.removeActor(glowEffect);

        flyActive = false;
        game.profile.advanceGuide();
        onBuyPhaseReady();
    }

    private void init() {
        // The status bar scales by viewScale.y / viewScale.x on y only, with its origin at the top
        // centre so the top edge stays put. For example, viewScale 1.0 by 1.2 stretches it 1.2
        // times downward.
        statusBar = new StatusBar(game, StatusBar.BarType.COIN_BAR);
        statusBar.setPosition(getWidth() / 2f - statusBar.getWidth() / 2f, getHeight() - statusBar.getHeight());
        statusBar.setOrigin(statusBar.getWidth() / 2f, statusBar.getHeight());
        statusBar.setScale(1f, game.viewScale.y / game.viewScale.x);

        titleLabel.setText("SPEED×2");

        // Clearing the inherited listeners leaves SpeedUpClickListener as the only click handler
        // on this button.
        speedUpButton.clearListeners();
        speedUpButton.addListener(new SpeedUpClickListener());

        bannerPanel = new RegionImage(game.settings.getBannerRegion());
        bannerPanel.setPosition(
                getWidth() / 2f - bannerPanel.getWidth() / 2f,
                footerImage.getY() + footerImage.getHeight() / 2f - bannerPanel.getHeight() / 2f
        );

        extraEarningLabel = new ScalableLabel("GET EXTRA EARNING + 100%", game.economy.getHintStyle());
        extraEarningLabel.setPosition(getWidth() / 2f - extraEarningLabel.getWidth() / 2f,
                (footerImage.getTop() + bannerPanel.getTop()) / 2f - extraEarningLabel.getHeight() / 2f);

        effectGroup = new Group();
        spinnerAnim = new SpineAnimationActor(game.skeletonRenderer, game.session.getSpeedUpSkeleton());
        spinnerAnim.setPosition(0f, 0f);
        spinnerAnim.setAnimation("animation", true);

        particles = new MyParticleActor(game.localeList.getSpeedUpEffect());
        particles.setPosition(0f, 0f);

        effectGroup.addActor(spinnerAnim);
        effectGroup.addActor(particles);
        // The group has zero size and sits at the banner's centre, and its children are placed at
        // 0,0, so the spinner and particles are drawn around that centre point.
        effectGroup.setSize(0f, 0f);
        effectGroup.setPosition(getWidth() / 2f, bannerPanel.getY() + bannerPanel.getHeight() / 2f);

        progressBar = new ProgressBar(game, game.settings.getProgressBackground(), game.settings.getProgressFill());
        progressBar.setProgress(0f);
        // The bar sits inside the banner, 10 units from its right edge and centred vertically. The
        // time label below is then centred on the bar.
        progressBar.setPosition(
                bannerPanel.getRight() - progressBar.getWidth() - 10f,
                bannerPanel.getY() + bannerPanel.getHeight() / 2f - progressBar.getHeight() / 2f
        );

        timeLabel = new ScalableLabel((int) game.profile.getSpeedUpTime() + "s", game.economy.getTimeStyle());
        timeLabel.setAlignment(Align.center);
        timeLabel.setPosition(
                progressBar.getX() + progressBar.getWidth() / 2f - timeLabel.getWidth() / 2f,
                progressBar.getY() + progressBar.getHeight() / 2f - timeLabel.getHeight() / 2f
        );

        // This enables colour markup on the shared reward font, so the [#ffd63b] tag in the next
        // label is drawn as colour rather than as text. Other labels using that font are affected
        // too.
        game.economy.getRewardStyle().font.getData().markupEnabled = true;
        secondsLabel = new ScalableLabel("+[#ffd63b]150[] SECONDS", game.economy.getRewardStyle());
        secondsLabel.setAlignment(Align.center);
        secondsLabel.setPosition(
                getWidth() / 2f - secondsLabel.getWidth() / 2f,
                (bannerPanel.getY() + footerImage.getY()) / 2f - secondsLabel.getHeight() / 2f
        );

        adButton = new AdButton(game);
        adButton.setPosition(
                getWidth() / 2f - adButton.getWidth() / 2f,
                footerImage.getY() - adButton.getHeight() - 45f
        );
        adButton.addListener(new AdClickListener());

        // The buy button is placed 25 units below the ad button, which itself sits 45 units below
        // the footer.
        buyButton = new BuyButton(game, buyCost);
        buyButton.setPosition(
                getWidth() / 2f - buyButton.getWidth() / 2f,
                adButton.getY() - buyButton.getHeight() - 25f
        );
        buyButton.addListener(new BuyClickListener());

        stage.addActor(bannerPanel);
        stage.addActor(effectGroup);
        stage.addActor(progressBar);
        stage.addActor(adButton);
        stage.addActor(buyButton);
        addActor(statusBar);
        statusBar.addCoinListeners();
        stage.addActor(extraEarningLabel);
        stage.addActor(timeLabel);
        stage.addActor(secondsLabel);
    }

    /**
     * Start of the reveal chain: the effect group fades in, then the ad button, then the buy
     * button, and finally onBuyPhaseReady runs. Each step is started from the completion callback
     * of the step before.
     */
    private void animateEffectGroup() {
        effectGroup.clearActions();
        effectGroup.addAction(fadeInBounce(this::animateAdButton));
    }

    // Each speed-up adds 150 seconds, capped at 1500
    private boolean canSpeedUp() {
        return game.profile.getSpeedUpTime() + 150f <= 1500f;
    }

    private void onSpeedUpDone() {
        game.adErrors.onPopupClosed();
    }

    /**
     * Adds speed-up time, saves the profile and queues the reward task unless the task list
     * already holds an equal one. It then refreshes the buttons, since the new time may reach the
     * cap.
     */
    private void applyReward() {
        game.profile.addSpeedUpTime();
        game.profile.save();

        if (!game.tasks.contains(RewardFactory.speedUpReward())) {
            game.tasks.add(RewardFactory.speedUpReward());
        }

        refreshButtons();
    }

    /**
     * Phases other than 3 and 4 show no effect.
     */
    private void showEffectForStage(int phase) {
        if (phase == 3) {
            showAdFlyAnimation();
        }

        if (phase == 4) {
            showBuyFlyAnimation();
        }
    }

    private boolean trySpendCoins() {
        // A balance of exactly 5 passes, because only a result below zero from compareTo is
        // refused.
        if (game.profile.getCoins().compareTo(new BigDecimal("5")) < 0) {
            game.adErrors.showNotEnoughCoins();
            return false;
        }
        game.profile.spendCoins(new BigDecimal("5"));
        return true;
    }

    /**
     * Puts the effect group and both buttons into a hidden state, at scale 1.2 with zero alpha and
     * origins centred. The reveal chain then starts from this state.
     */
    private void hideEffects() {
        effectGroup.setOrigin(effectGroup.getWidth() / 2f, effectGroup.getHeight() / 2f);
        effectGroup.setVisible(false);
        effectGroup.setScale(1.2f, 1.2f);
        effectGroup.setColor(1f, 1f, 1f, 0f);

        adButton.setOrigin(adButton.getWidth() / 2f, adButton.getHeight() / 2f);
        adButton.setVisible(false);
        adButton.setScale(1.2f, 1.2f);
        adButton.setColor(1f, 1f, 1f, 0f);

        buyButton.setOrigin(buyButton.getWidth() / 2f, buyButton.getHeight() / 2f);
        buyButton.setVisible(false);
        buyButton.setScale(1.2f, 1.2f);
        buyButton.setColor(1f, 1f, 1f, 0f);
    }

    /**
     * Uses the inverse of canSpeedUp's test. For example, 1350 + 150 = 1500 keeps both buttons
     * available, while 1400 + 150 = 1550 disables both.
     */
    private void refreshButtons() {
        if (game.profile.getSpeedUpTime() + 150f > 1500f) {
            adButton.setAvailable(false);
            buyButton.setAvailable(false);
        } else {
            adButton.setAvailable(true);
            buyButton.setAvailable(true);
        }
    }

    private void updateProgress() {
        // The bar shows the ratio to the 1500-second cap, for example 750 / 1500 = 0.5.
        progressBar.setProgress(game.profile.getSpeedUpTime() / 1500f);
    }

    private void updateTimeLabel() {
        timeLabel.setText((int) game.profile.getSpeedUpTime() + "s");
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The status bar is moved down from the top edge by the UI scale value on each entry.
        float spacing = getUiScale();
        statusBar.setPosition(getWidth() / 2f - statusBar.getWidth() / 2f, getHeight() - statusBar.getHeight() - spacing);
    }

    @Override
    public void onHide() {
        super.onHide();

        // These events log "2", while AdClickListener logs "1" for the same names when the ad is
        // requested.
        game.reporter.logEvent("Ad" + game.adSuffix, "ad_speed", "2");
        game.reporter.logEvent("SpeedUp" + game.adSuffix, "ad", "2");

        applyReward();

        // The cast applies to getSpeedUpTime before the division, so the count is whole 150-second
        // steps. For example, 300 after the reward gives 2, and "3" is logged.
        int adCount = (int) game.profile.getSpeedUpTime() / 150;
        game.reporter.logEvent("SpeedUp" + game.adSuffix, "ad_times", adCount + 1 + "");
    }

    @Override
    public void onBackPressed() {
        // The banner is hidden only from level 3 onward, which matches the level at which
        // startSpeedUp may show it.
        if (game.profile.getLevel() >= 3) {
            MainGame.platform.setBannerVisible(false);
        }

        stage.clearActions();
        stage.addAction(Actions.sequence(
                slideOutBottom(),
                Actions.delay(0.064f),
                runAction(this::onSpeedUpDone)
        ));
    }

    /**
     * Refreshes the buttons, then runs the popup's entry animation. Hiding the effects is chained
     * between the two animation steps, so they are already hidden when the reveal chain begins.
     */
    public void startSpeedUp() {
        build();
        stage.clearActions();
        stage.addAction(Actions.sequence(
                Actions.sequence(
                        slideOutScaled(),
                        runAction(this::hideEffects)
                ),
                Actions.delay(0.064f),
                settleBounce(),
                runAction(this::animateEffectGroup)
        ));

        // From level 3 the banner is shown, except during guide stage 1 step 2 in phase 3 while
        // the guide is unfinished.
        if (game.profile.getLevel() >= 3) {
            if (game.profile.getGuideStage() != 1 || game.profile.getGuideStep() != 2 || game.profile.isGuideDone() || game.profile.getGuidePhase() != 3) {
                MainGame.platform.setBannerVisible(true);
            }
        }
    }

    @Override
    public void update() {
        // Keeps the bar, the time label and button availability in step with the profile on every
        // update.
        updateProgress();
        updateTimeLabel();
        refreshButtons();
    }

    @Override
    public void build() {
        // Refreshes the buy button and recomputes availability before the popup animates in.
        buyButton.refresh();
        refreshButtons();
    }

    private class SpeedUpClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Saves before closing. A running phase 4 effect is finished first so that the guide
            // advances before the popup slides out.
            game.saveStore.save();
            if (buyFlyActive) finishBuyFly();
            onBackPressed();
        }
    }

    private class AdClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Nothing happens once the cap is reached. Otherwise the request logs "1" and passes
            // this popup to requestRewardAd.
            if (canSpeedUp()) {
                game.reporter.logEvent("Ad" + game.adSuffix, "ad_speed", "1");
                game.reporter.logEvent("SpeedUp" + game.adSuffix, "ad", "1");
                game.requestRewardAd(SpeedUpScreen.this);
            }
        }
    }

    private class BuyClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            if (canSpeedUp()) {
                // The coins are spent before the ad fly is finished. finishAdFly runs even when
                // the purchase fails, so a click with too few coins still advances the guide.
                boolean success = trySpendCoins();

                if (flyActive) finishAdFly();

                if (success) {
                    buyButton.refresh();
                    game.reporter.logEvent("SpeedUp" + game.adSuffix, "buy", "1");
                    applyReward();

                    // This is counted after applyReward, in the same way as the ad count in
                    // onHide.
                    int buyCount = (int) game.profile.getSpeedUpTime() / 150;
                    game.reporter.logEvent("SpeedUp" + game.adSuffix, "buy_times", buyCount + 1 + "");
                }
            }
        }
    }
}
