package app.popup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.base.CharacterView;

import ui.PanelActor;

import app.button.AdButton;

import app.button.BuyButton;

import app.core2.MainGame;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import app.level.RewardFactory;

import java.math.BigDecimal;

// Airship ad popup: either grants an earnings boost or awards four cars.
public class AirshipBonusPopup extends BasePopup {
    // Ad-claim button with the airship offer.
    private AdButton claimButton;

    // Buy button that grants the same reward for a currency cost.
    private BuyButton costButton;

    // 1 once the reward has been granted.
    private int spinState;

    // Currency cost of the buy button.
    private int cost;

    // 1 when the offer is four cars, 0 when it is the earnings boost.
    private int offerType;

    // Multiplier text of the current offer.
    private ScalableLabel multiplierLabel;

    // Description of the current offer.
    private ScalableLabel bonusLabel;

    // "You just received a gift:" subtitle above the offer image.
    private ScalableLabel giftLabel;

    // Offer image for the current reward.
    private RegionImage bonusImage;

    // Airship banner behind the offer.
    private RegionImage headerImage;

    // Effect shown behind the claim button.
    private PanelActor sparkleEffect;

    // Animated character shown over the claim button.
    private CharacterView airshipAnimation;

    // True while the effect is shown.
    private boolean animating;

    public AirshipBonusPopup(MainGame game) {
        super(game);

        init();
    }

    // Bounces the claim button into view after the offer image settles.
    private void startClaimFade() {
        claimButton.clearActions();
        // The fade-ins chain in a fixed order: offer image, then claim button, then cost button,
        // then the slot check. Each step starts only when the previous bounce ends.
        claimButton.addAction(fadeInBounce(() -> this.startCostFade()));
    }

    // Shows the effect and the character animation over the claim button.
    private void showAirshipEffect() {
        if (sparkleEffect == null) {
            sparkleEffect = new PanelActor(game);
        }

        // Map the claim button centre into the effect's view space.
        Vector2 buttonRect = new Vector2();
        // Scales the button centre about the point (360, 600) by the view scale. For example, a
        // centre x of 460 with viewScale.x 1.5 gives (460 - 360) * 1.5 + 360 = 510.
        buttonRect.x =
            (claimButton.getX() + claimButton.getWidth() / 2f - 360.0f)
            * game.viewScale.x
            + 360.0f;
        buttonRect.y =
            (claimButton.getY() + claimButton.getHeight() / 2f - 600.0f)
            * game.viewScale.y
            + 600.0f;

        sparkleEffect.animateTo(
            buttonRect,
            claimButton.getWidth() / 2f + 30,
            1000.0f,
            0.4f
        );

        sparkleEffect.setPosition(
            getWidth() / 2f - sparkleEffect.getWidth() / 2f,
            getHeight() / 2f - sparkleEffect.getHeight() / 2f
        );

        sparkleEffect.setOrigin(
            sparkleEffect.getWidth() / 2f,
            sparkleEffect.getHeight() / 2f
        );

        // The inverse of the view scale, so a viewScale of 2 gives 0.5. The effect is centred on
        // the popup and its origin is set first, so it shrinks around its own middle.
        sparkleEffect.setScale(
            1.0f / game.viewScale.x,
            1.0f / game.viewScale.y
        );

        panel.addActor(sparkleEffect);

        // Keeps the claim button drawn above the effect, and so still tappable, after the effect
        // is added to the panel.
        claimButton.setZIndex(sparkleEffect.getZIndex() + 1);

        if (airshipAnimation == null) {
            airshipAnimation = new CharacterView(game);
        }

        panel.addActor(airshipAnimation);

        airshipAnimation.setPosition(
            claimButton.getX() + claimButton.getWidth() / 2f,
            claimButton.getY() + claimButton.getHeight() / 2f
        );

        airshipAnimation.setMode(CharacterView.ViewMode.animation);

        // While this is true, the next claim tap finishes the effect and grants the reward instead
        // of requesting an ad.
        animating = true;

        // Back stays disabled until hideAirshipEffect turns it on again.
        setBackEnabled(false);
    }

    // Marks the reward as granted, applies it and closes the popup.
    private void completeSpin() {
        // Set before granting so the buy listener, which only acts while this is 0, cannot grant
        // the same offer a second time.
        spinState = 1;
        grantReward();
        onBackPressed();
    }

    // Removes the effect and the character animation.
    private void hideAirshipEffect() {
        if (sparkleEffect != null) {
            panel.removeActor(sparkleEffect);
        }

        if (airshipAnimation != null) {
            panel.removeActor(airshipAnimation);
        }

        animating = false;

        game.billing.onBonusEffectHidden();

        setBackEnabled(true);
    }

    // Shows the effect when the third slot value is 3.
    private void onSpinResult(int prize) {
        if (prize == 3) {
            showAirshipEffect();
        }
    }

    // Checks the third slot value once the first two are 3.
    private void checkRewardMatch() {
        // The effect appears only when all three slots are 3. Any other value leaves the popup as
        // it is.
        if (game.billing.getFirstSlot() == 3 && game.billing.getSecondSlot() == 3) {
            onSpinResult(game.billing.getThirdSlot());
        }
    }

    // Bounces the cost button into view after the claim button settles.
    private void startCostFade() {
        costButton.clearActions();
        costButton.addAction(fadeInBounce(() -> this.checkRewardMatch()));
    }

    // Applies the awarded reward based on the current offer.
    private void grantReward() {
        if (offerType == 1) {
            // The level is read once, so all four cars share the same level.
            int carLevel = game.billing.getCarLevel();
            for (int i = 0; i < 4; i++) {
                game.billing.addCar(carLevel);
            }

            game.tasks.add(RewardFactory.carsReward());
            // The save runs after the reward is applied, on both branches.
            game.billing.save();
        } else {
            game.billing.startEarningsBoost();
            game.tasks.add(RewardFactory.boostReward());
            game.billing.save();
        }
    }

    // Bounces the offer image into view.
    private void startBonusFade() {
        bonusImage.clearActions();
        bonusImage.addAction(fadeInBounce(() -> this.startClaimFade()));
    }

    // Builds the Airship Bonus UI, starting with the reward image and labels.
    private void init() {
        // Starts on the earnings offer so the text and image built below match offer 0.
        offerType = 0;
        // Must be set before the buy button is built, because BuyButton receives the cost at
        // construction.
        cost = 5;

        titleLabel.setText("AIRSHIP BONUS!");

        headerImage = new RegionImage(game.settings.airshipHeaderRegion());
        headerImage.setPosition(
            getWidth() / 2f - headerImage.getWidth() / 2f,
            footerImage.getY() + footerImage.getHeight() / 2f - headerImage.getHeight() / 2f
        );

        giftLabel = new ScalableLabel("YOU JUST RECEIVED A GIFT:", game.economy.bodyStyle());

        giftLabel.setPosition(
            getWidth() / 2f - giftLabel.getWidth() / 2f,
            (footerImage.getTop() + headerImage.getTop()) / 2f - giftLabel.getHeight() / 2f
        );
        giftLabel.setAlignment(Align.center);

        bonusImage = new RegionImage(game.settings.earningsOfferRegion());
        bonusImage.setPosition(
            getWidth() / 4f - bonusImage.getWidth() / 3f,
            headerImage.getY() + headerImage.getHeight() / 2f - bonusImage.getHeight() / 2f
        );

        multiplierLabel = new ScalableLabel(
            "×500%", game.economy.largeStyle());

        multiplierLabel.setAlignment(Align.center);

        String hoursText = "+60 SECONDS";

        // The bonus label is placed first because the multiplier label sits on its top. The pair
        // together is centred on the header's vertical middle.
        bonusLabel = new ScalableLabel(hoursText, game.economy.mediumStyle());
        bonusLabel.setAlignment(Align.center);
        bonusLabel.setPosition(
            getWidth() / 2f + 20f,
            headerImage.getY() + headerImage.getHeight() / 2f - (multiplierLabel.getHeight() + bonusLabel.getHeight()) / 2f
        );

        multiplierLabel.setPosition(
            getWidth() / 2f + 20f,
            bonusLabel.getTop()
        );

        claimButton = new AdButton(game);
        claimButton.setPosition(
            getWidth() / 2f - claimButton.getWidth() / 2f,
            footerImage.getY() - claimButton.getHeight() - 45f
        );
        claimButton.addListener(new ContinueClickListener());

        costButton = new BuyButton(game, cost);
        costButton.setPosition(
            getWidth() / 2f - costButton.getWidth() / 2f,
            claimButton.getY() - costButton.getHeight() - 25f
        );
        costButton.addListener(new SpinClickListener());

        panel.addActor(headerImage);
        panel.addActor(bonusImage);
        panel.addActor(claimButton);
        panel.addActor(costButton);
        panel.addActor(giftLabel);
        panel.addActor(multiplierLabel);
        panel.addActor(bonusLabel);
    }

    // Lets the game screen remove this popup once it has slid out.
    private void hideAdDialog() {
        game.gameScreen.hideAirshipBonusPopup();
    }

    // Deducts the cost if the player can afford it.
    private boolean trySpendCost() {
        // Currency equal to the cost is enough to buy.
        if (game.billing.getCurrency().compareTo(new BigDecimal(cost + "")) >= 0) {
            game.billing.spendCurrency(new BigDecimal(cost + ""));
            return true;
        } else {
            return false;
        }
    }

    // Hides the offer image and buttons, ready to fade them in.
    private void resetFadeStates() {
        // Each element starts hidden, transparent and at 1.2 scale, ready for its fade-in bounce.
        bonusImage.setOrigin(bonusImage.getWidth() / 2, bonusImage.getHeight() / 2);
        bonusImage.setVisible(false);
        bonusImage.setScale(1.20f, 1.20f);
        bonusImage.setColor(1f, 1f, 1f, 0f);

        claimButton.setOrigin(claimButton.getWidth() / 2, claimButton.getHeight() / 2);
        claimButton.setVisible(false);
        claimButton.setScale(1.20f, 1.20f);
        claimButton.setColor(1f, 1f, 1f, 0f);

        costButton.setOrigin(costButton.getWidth() / 2, costButton.getHeight() / 2);
        costButton.setVisible(false);
        costButton.setScale(1.20f, 1.20f);
        costButton.setColor(1f, 1f, 1f, 0f);
    }

    // Picks the offer: cars while boost time is left, otherwise at random.
    private void chooseOffer() {
        // While a boost is still running, the offer is always cars, so a second boost is never
        // offered on top of it.
        if (game.billing.getBoostTimeLeft() > 0) {
            offerType = 1;
        } else {
            // MathUtils.random(1) returns 0 or 1, so each offer has even odds.
            int roll = MathUtils.random(1);
            if (roll == 1) {
                offerType = 1;
            } else {
                offerType = 0;
            }
        }

        if (offerType == 0) {
            multiplierLabel.setText("×500%");
            bonusLabel.setText("+60 SECONDS");
            bonusImage.setRegion(game.settings.earningsOfferRegion());
        } else {
            multiplierLabel.setText("×4");
            bonusLabel.setText("GET 4 CARS");
            bonusImage.setRegion(game.settings.carsOfferRegion());
        }

        // Placed again because the new region can change the image size.
        bonusImage.setPosition(
            getWidth() / 4f - bonusImage.getWidth() / 3f,
            headerImage.getY() + headerImage.getHeight() / 2f - bonusImage.getHeight() / 2f
        );

        // Reopens the buy path for the newly chosen offer.
        spinState = 0;
    }

    // Logs the ad result and grants the reward.
    @Override
    public void onHide() {
        super.onHide();

        // Value "2" records the ad close, while "1" records the claim tap.
        if (offerType == 0) {
            game.reporter.logEvent("Ad"+game.adSuffix, "ad_earnings", "2" );
        } else {
            game.reporter.logEvent("Ad"+game.adSuffix, "ad_4box", "2" );
        }

        // Granting also closes the popup through onBackPressed.
        completeSpin();
    }

    // Hides the banner if needed and slides the popup out.
    @Override
    public void onBackPressed() {
        // Uses the same level threshold of 3 that spin uses when it shows the banner.
        if (game.billing.getHighestLevel() >= 3) {
            MainGame.platform.setBannerVisible(false);
        }

        // Clears any running slide-in so it does not fight the slide-out.
        panel.clearActions();
        panel.addAction(
            Actions.sequence(
                slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> this.hideAdDialog())
            )
        );
    }

    // Picks an offer and slides the popup in.
    public void spin() {
        // The offer is chosen before build so the popup refreshes for the new offer.
        chooseOffer();
        build();

        panel.clearActions();
        panel.addAction(
            Actions.sequence(
                Actions.sequence(
                    slideOutScaled(),
                    runAction(() -> this.resetFadeStates())
                ),
                Actions.delay(0.064f),
                settleBounce(),
                runAction(() -> this.startBonusFade())
            )
        );

        // The banner is shown unless all three slots are 3, which is the case where the effect
        // appears instead.
        if (game.billing.getHighestLevel() >= 3 && (game.billing.getFirstSlot() != 3 || game.billing.getSecondSlot() != 3 || game.billing.getThirdSlot() != 3)) {
            MainGame.platform.setBannerVisible(true);
        }
    }

    // This popup has no per-frame updates.
    @Override
    public void update() {
    }

    // Refreshes the buy button.
    @Override
    public void build() {
        costButton.refresh();
    }

    private class ContinueClickListener extends ClickListener {
        // Logs the tap, then either finishes the effect or requests the ad.
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (spinState != 0) {
                return;
            }

            if (offerType == 0) {
                game.reporter.logEvent("Ad"+game.adSuffix, "ad_earnings", "1" );
            } else {
                game.reporter.logEvent("Ad"+game.adSuffix, "ad_4box", "1" );
            }

            // The effect path grants the reward straight away. Otherwise the rewarded ad runs, and
            // the reward comes later through onHide.
            if (animating) {
                hideAirshipEffect();
                completeSpin();
            } else {
                game.showRewardedAd(AirshipBonusPopup.this);
            }
        }
    }

    private class SpinClickListener extends ClickListener {
        // Buys the reward if the player has enough currency.
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Too little currency shows the notice and stops here, without touching spinState.
            if (game.billing.getCurrency().compareTo(new BigDecimal(cost)) < 0) {
                game.gameScreen.showNotEnoughCurrency();

                return;
            }

            if (spinState == 0) {
                if (trySpendCost()) {
                    costButton.refresh();
                    // Set before granting, so repeated taps while the popup slides out do nothing.
                    spinState = 1;

                    grantReward();
                    onBackPressed();
                }
            }
        }
    }
}
