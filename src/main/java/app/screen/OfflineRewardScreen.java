/*
 * Shows the offline earnings panel and lets the player claim them in three ways, each writing a
 * different multiple of getMoneyCostBig through setGloryBalance. Closing grants the amount once,
 * the triple button charges 5 and grants it three times, and onHide grants it scaled by
 * getStatScaled of the rate. collectRewardAndShow skips the screen when either offline value is
 * zero. Otherwise it refreshes the texts, marks the platform busy and slides the panel up from
 * below. After the slide, the amount label and the two buttons fade in one after another through
 * chained callbacks. onBackPressed clears the busy flag, slides the panel out and goes home.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui2.StatusBar;
import app.base2.BaseStage;
import buttons.TripleClaimButton;
import buttons.WatchAdButton;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import text.NumberFormatter;

import java.math.BigDecimal;

public class OfflineRewardScreen extends BaseStage {

    private RegionImage backdrop;
    protected RegionImage titleImage;
    private RegionImage headlineImage;
    private RegionImage bannerImage;
    private ScalableLabel welcomeLabel;
    private ScalableLabel absenceLabel;
    private RegionImage amountPanel;
    private RegionImage coinIcon;
    private ScalableLabel bonusLabel;
    private ScalableLabel offlineLabel;
    private ScalableLabel offlineAmountLabel;
    private WatchAdButton watchAdButton;
    private TripleClaimButton tripleClaimButton;

    public OfflineRewardScreen(MainGame game) {
        super(game);
        init();
    }

    /**
     * Middle link of the pulse chain that pulseBonusLabel starts. When the ad button's
     * fadeInBounce finishes, its callback starts the triple-claim pulse.
     */
    private void pulseWatchAd() {
        watchAdButton.clearActions();    OfflineRewardScreen s = this;
        watchAdButton.addAction(fadeInBounce(() -> s.pulseTripleClaim()));
    }

    /**
     * First link of the chain. It fades in the amount label, then the ad button, then the
     * triple-claim button, so the three appear in that order rather than all at once.
     */
    private void pulseBonusLabel() {
        bonusLabel.clearActions();    OfflineRewardScreen s = this;
        bonusLabel.addAction(fadeInBounce(() -> s.pulseWatchAd()));
    }

    /**
     * Last link of the chain. The null callback ends it.
     */
    private void pulseTripleClaim() {
        tripleClaimButton.clearActions();
        tripleClaimButton.addAction(fadeInBounce(null));
    }

    private void goHome() {
        game.navigator.goHome();
    }

    /**
     * Runs as the first step of the entry sequence, so all three actors start hidden, fully
     * transparent and at 1.2 times size before their fadeInBounce. The buttons are scaled about
     * their centres.
     */
    private void prepareAnimatedLabels() {
        bonusLabel.setAlignment(1, 1);
        bonusLabel.setVisible(false);
        bonusLabel.setScale(1.2f, 1.2f);
        bonusLabel.setColor(1, 1, 1, 0);
        watchAdButton.setOrigin(watchAdButton.getWidth() / 2, watchAdButton.getHeight() / 2);
        watchAdButton.setVisible(false);
        watchAdButton.setScale(1.2f, 1.2f);
        watchAdButton.setColor(1, 1, 1, 0);
        tripleClaimButton.setOrigin(tripleClaimButton.getWidth() / 2, tripleClaimButton.getHeight() / 2);
        tripleClaimButton.setVisible(false);
        tripleClaimButton.setScale(1.2f, 1.2f);
        tripleClaimButton.setColor(1, 1, 1, 0);
    }

    /**
     * Shows getMoneyCostBig formatted as money with a leading plus. This is the base amount that
     * closing the screen grants.
     */
    private void updateBonusLabel() {
        bonusLabel.setText("+" + NumberFormatter.formatMoney(game.progress.getMoneyCostBig()));
    }

    /**
     * This method and refreshOfflineAmount write the same formatted getWalletRateB text, and build
     * calls them one after the other.
     */
    private void updateOfflineAmount() {
        float val = game.progress.getWalletRateB();
        offlineAmountLabel.setText(NumberFormatter.formatAmount(val));
    }

    private void refreshOfflineAmount() {
        offlineAmountLabel.setText(NumberFormatter.formatAmount(game.progress.getWalletRateB()));
    }

    @Override
    public void onEnter() {
        super.onEnter();
        float uiScale = getUiScale();
        overlay.setPosition(getWidth() / 2 - overlay.getWidth() / 2, getHeight() - overlay.getHeight() - uiScale);
    }

    public void collectRewardAndShow() {
        // With a zero rate or a zero amount the panel is never shown and the player goes straight
        // home. compareTo is used because BigDecimal equals also compares scale, so 0.00 would not
        // equal ZERO.
        if (game.progress.getWalletRateB() == 0 || game.progress.getMoneyCostBig().compareTo(BigDecimal.ZERO) == 0) {
            game.navigator.goHome();
            return;
        }
        build();
        // Marks the platform busy while the panel is up. onBackPressed clears the flag.
        MainGame.platform.setBusy(true);
        // Places the panel one full height below the origin, so bounceIn starts off-screen.
        panel.setPosition(panel.getX(), -panel.getHeight());
        panel.clearActions();    OfflineRewardScreen s = this;
        panel.addAction(Actions.sequence(
                runAction(() -> s.prepareAnimatedLabels()),
                bounceIn(),
                runAction(() -> s.pulseBonusLabel())));
    }

    @Override
    public void onHide() {
        super.onHide();
        // Logs code 2 here, while the ad button's click logs code 1 under the same event names.
        game.eventLogger.log("Ad" + game.adSuffix, "ad_offline", "2");
        float val = game.progress.getWalletRateB();
        // The getStatScaled result is the multiplier for the base amount. For example, a base of
        // 200 and a multiplier of 2.5f set a balance of 500.0.
        float pct = game.progress.getStatScaled(val);
        // The float rate is converted through its shortest decimal string, so 1.1f becomes 1.1
        // and the product carries no extra binary digits.
        game.progress.setGloryBalance(game.progress.getMoneyCostBig().multiply(new BigDecimal(Float.toString(pct))));
        // Closes the screen right after the balance is set.
        onBackPressed();
    }

    public void init() {
        // The layout runs top to bottom. The title sits below the background's top edge and the
        // headline overlaps the title's top. The banner is 200 below the top, and the absence
        // text, amount panel, offline caption and offline amount each stack under the one before
        // with fixed gaps. The two buttons stack beneath the title image.
        background = new RegionImage(game.assets.getPanelNinePatch(), 50, 50, 50, 50, 661, 832);
        background.setPosition(
                getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 - 20);
        backdrop = new RegionImage(game.assets.getBackdropRegion(), 650, 820, true);
        backdrop.setPosition(
                background.getX() + background.getWidth() / 2 - backdrop.getWidth() / 2,
                background.getY() + background.getHeight() / 2 - backdrop.getHeight() / 2);
        overlay = new StatusBar(game, StatusBar.BarType.COIN_BAR);
        overlay.setPosition(getWidth() / 2 - overlay.getWidth() / 2, getHeight() - overlay.getHeight());
        overlay.setOrigin(overlay.getWidth() / 2, overlay.getHeight());
        overlay.setScale(1, game.viewScale.y / game.viewScale.x);
        hud.setPosition(background.getRight() - hud.getWidth() + 16, background.getTop() - hud.getHeight() + 12);
        hud.addListener(new BackClickListener());
        titleImage = new RegionImage(game.assets.getTitleRegion(), 646, 556);
        titleImage.setPosition(
                getWidth() / 2 - titleImage.getWidth() / 2,
                background.getTop() - titleImage.getHeight() - 7);
        headlineImage = new RegionImage(game.assets.getHeadlineRegion());
        headlineImage.setPosition(
                getWidth() / 2 - headlineImage.getWidth() / 2,
                titleImage.getTop() - headlineImage.getHeight() / 2 - 30);
        bannerImage = new RegionImage(game.assets.getBannerRegion(), 606, 52);
        bannerImage.setPosition(
                getWidth() / 2 - bannerImage.getWidth() / 2,
                background.getTop() - bannerImage.getHeight() - 200);
        welcomeLabel = new ScalableLabel("WELCOME BACK,MY BOSS!", game.fonts.getTitleFont());
        welcomeLabel.setPosition(
                bannerImage.getX() + bannerImage.getWidth() / 2 - welcomeLabel.getWidth() / 2,
                bannerImage.getY() + bannerImage.getHeight() / 2 - welcomeLabel.getHeight() / 2);
        absenceLabel = new ScalableLabel("WHILE YOU WERE AWAY YOU WON...", game.fonts.getBodyFont());
        absenceLabel.setPosition(
                getWidth() / 2 - absenceLabel.getWidth() / 2,
                bannerImage.getY() - absenceLabel.getHeight() - 15);
        amountPanel = new RegionImage(game.assets.getAmountPanelRegion(), 270, 68);
        amountPanel.setPosition(
                getWidth() / 2 - amountPanel.getWidth() / 2,
                absenceLabel.getY() - amountPanel.getHeight() - 25);
        coinIcon = new RegionImage(game.assets.getCoinIconRegion());
        bonusLabel = new ScalableLabel("+" + NumberFormatter.formatMoney(game.progress.getMoneyCostBig()), game.fonts.getAmountFont());
        bonusLabel.setAlignment(1);
        // The coin icon and amount are centred as one group in the amount panel, whose width is
        // the icon plus a 5 pixel gap plus the label. With a 270 wide panel at x 100, a 40 wide
        // icon and a 100 wide label, the group is 145 wide, so the icon sits at 162.5 and the
        // label at 207.5.
        coinIcon.setPosition(
                amountPanel.getX() + amountPanel.getWidth() / 2 - (coinIcon.getWidth() + bonusLabel.getWidth() + 5) / 2,
                amountPanel.getY() + amountPanel.getHeight() / 2 - coinIcon.getHeight() / 2);
        bonusLabel.setPosition(coinIcon.getRight() + 5, amountPanel.getY() + amountPanel.getHeight() / 2 - bonusLabel.getHeight() / 2);
        offlineLabel = new ScalableLabel("YOU WERE OFFLINE FOR", game.fonts.getBodyFont());
        offlineLabel.setPosition(
                getWidth() / 2 - offlineLabel.getWidth() / 2,
                amountPanel.getY() - offlineLabel.getHeight() - 25);
        float val = game.progress.getWalletRateB();
        offlineAmountLabel = new ScalableLabel(NumberFormatter.formatAmount(val), game.fonts.getNumberFont());
        offlineAmountLabel.setAlignment(1);
        offlineAmountLabel.setPosition(
                getWidth() / 2 - offlineAmountLabel.getWidth() / 2,
                offlineLabel.getY() - offlineAmountLabel.getHeight() - 5);
        watchAdButton = new WatchAdButton(game);
        watchAdButton.setPosition(
                getWidth() / 2 - watchAdButton.getWidth() / 2,
                titleImage.getY() - watchAdButton.getHeight() - 20);
        watchAdButton.addListener(new WatchAdListener());
        // The 5 here matches the value TripleClaimListener checks and deducts.
        tripleClaimButton = new TripleClaimButton(game, 5);
        tripleClaimButton.setPosition(
                getWidth() / 2 - tripleClaimButton.getWidth() / 2,
                watchAdButton.getY() - tripleClaimButton.getHeight() - 10);
        tripleClaimButton.addListener(new TripleClaimListener());
        // Actors are added back to front, and the labels go in last so they draw over the banner
        // and amount panel. The status bar is added to the stage rather than the panel, so it
        // stays put while the panel slides.
        panel.addActor(background);
        panel.addActor(backdrop);
        panel.addActor(titleImage);
        panel.addActor(headlineImage);
        panel.addActor(hud);
        panel.addActor(bannerImage);
        panel.addActor(amountPanel);
        panel.addActor(coinIcon);
        panel.addActor(watchAdButton);
        panel.addActor(tripleClaimButton);
        addActor(overlay);
        overlay.addCoinListeners();
        panel.addActor(welcomeLabel);
        panel.addActor(absenceLabel);
        panel.addActor(bonusLabel);
        panel.addActor(offlineLabel);
        panel.addActor(offlineAmountLabel);
        // Closing the screen still grants the base offline reward.
        hud.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Grants exactly one times the base amount. The triple claim sets three times the
                // base, and onHide sets a scaled amount.
                game.progress.setGloryBalance(game.progress.getMoneyCostBig());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears the busy flag set in collectRewardAndShow before the exit slide starts, so it is
        // already off while the panel is still moving away.
        MainGame.platform.setBusy(false);
        panel.clearActions();    OfflineRewardScreen s = this;
        panel.addAction(Actions.sequence(
                slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> s.goHome())));
    }

    @Override
    public void update() {
    }

    @Override
    public void build() {
        // Refreshes the values that may have changed since init: the offline amount, the bonus
        // text and the triple-claim button. The labels keep the positions computed in init.
        updateOfflineAmount();
        refreshOfflineAmount();
        updateBonusLabel();
        tripleClaimButton.refresh();
    }

    private class WatchAdListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Passes this screen to showRewardAd. This listener grants nothing itself; the scaled
            // balance is set in onHide.
            game.showRewardAd(OfflineRewardScreen.this);
            game.eventLogger.log("Ad" + game.adSuffix, "ad_offline", "1");
        }
    }

    private class TripleClaimListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Needs a getKmRate of at least 5, and exactly 5 passes because compareTo returns 0.
            // reduceMoneyTotal then deducts 5 and the balance is set to three times
            // getMoneyCostBig, for example 600 for a base of 200. Otherwise the navigator's
            // not-enough screen opens and this screen stays.
            if (game.progress.getKmRate().compareTo(new BigDecimal("5")) >= 0) {
                game.progress.reduceMoneyTotal(new BigDecimal("5"));
                game.progress.setGloryBalance(game.progress.getMoneyCostBig().multiply(new BigDecimal("3")));
                game.eventLogger.log("Login" + game.adSuffix, "login_add", "1");
                onBackPressed();
            } else {
                game.navigator.showNotEnough();
            }
        }
    }
}
