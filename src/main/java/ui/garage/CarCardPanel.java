/*
 * Shows one car slot as a card with a frame, slot number, car picture, per-second earnings, a
 * discount badge and one action button picked from where the car index falls against the billing
 * tier limits. The constructor builds every actor once and hides all buttons and the badge.
 * refresh() must then run to reload state from context.billing and show the matching button, badge
 * and lock tint, and each click handler calls it again after changing game state. The unlock, buy
 * and ad-unlock listeners act through context.billing and the car manager. The ad path passes this
 * panel as the screen listener, and onHide carries the reward steps.
 */
package ui.garage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.base.GameWidget;
import app.base2.ScreenListener;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.purchase.AdUnlockButton;
import app.purchase.BuyButton;
import app.purchase.CompleteButton;
import app.purchase.UnlockButton;
import app.purchase.UpgradeButton;
import app.text.NumberFormatter;
import ui.panels.TwoColumnPanel;

import java.math.BigDecimal;

public class CarCardPanel extends GameWidget implements ScreenListener {

    /**
     * state is a code set by loadState and read by updateButtons and refreshOffGroup: 0 unlock, 1
     * buy, 2 upgrade, 3 complete, 4 ad unlock.
     */
    private int carIndex, state;
    /**
     * Limits and price are cached from billing by loadState, so they only change when refresh or
     * the constructor reloads them.
     */
    private int secondTierLimit, firstTierLimit, thirdTierLimit, cost;
    private BigDecimal requiredCoins;
    private RegionImage cardFrame, cardBackdrop, carImage, lockOverlay, offBackground;
    private ScalableLabel slotLabel;
    private ScalableLabel offValueLabel, offLabel, earningsLabel, earningsValue;
    private RegionImage coinIcon;
    private Group preview, priceGroup;
    private UnlockButton unlockButton;
    private BuyButton buyButton;
    private AdUnlockButton adUnlockButton;
    private CompleteButton completeButton;
    private UpgradeButton upgradeButton;
    /**
     * Gets updateCells after a successful buy so the surrounding panel redraws its cells.
     */
    private TwoColumnPanel callback;

    /**
     * Runs when the ad-unlock button, shown only in state 4, is clicked.
     */
    private class AdUnlockClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            int habitatIndex = context.billing.getSelectedIndex();
            // A selected index of -1 means no selection, so screen 0 is shown instead of
            // requesting an ad.
            if (habitatIndex != -1) {
                context.billing.setSelectedIndex(habitatIndex);
                // Event value "1" marks the ad request; onHide logs "2" under the same event name,
                // so the two can be paired.
                context.reporter.logEvent("Ad" + context.adSuffix, "ad_freeCar", "1");
                // This panel is passed as the ScreenListener, and its onHide holds the reward
                // steps.
                context.requestRewardAd(CarCardPanel.this);
                refresh();
            } else {
                context.gameScreen.showScreen(0);
            }
        }
    }

    private class BuyClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // cost is the price cached by the last loadState, wrapped in BigDecimal to compare
            // with the premium balance; an exact match counts as affordable.
            if (context.billing.getPremiumBalance().compareTo(new BigDecimal(cost)) >= 0) {
                context.gameScreen.getCarManager().buy(carIndex);
                buyButton.update();
                refresh();
                callback.updateCells();
            } else {
                context.gameScreen.onInsufficientFunds();
            }
        }
    }

    /**
     * Unlock click that may first offer an upgrade to a higher slot. This happens only when there
     * is a selection, the coins cover this car's required coins, the unlock cooldown is 0 and an
     * ad is available. The chance and target slot depend on how far carIndex sits below
     * firstTierLimit (top). If any check fails, or the roll misses, the code falls through to a
     * plain unlock.
     */
    private class RandomUpgradeListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (context.billing.getSelectedIndex() != -1) {
                if (context.billing.getCoins().compareTo(context.billing.getRequiredCoins(carIndex)) >= 0) {
                    if (context.billing.getUnlockCooldown() == 0) {
                        if (context.platform.isAdAvailable()) {
                            int top = context.billing.getFirstTierLimit();
                            if (carIndex == top) {
                                // MathUtils.random(99) returns 0 to 99 inclusive, so "< 15" hits
                                // 15 of 100 values, a 15% chance; 35 and 70 below work the same
                                // way.
                                if (MathUtils.random(99) < 15) {
                                    restoreSelection();
                                    context.gameScreen.showUpgrade(carIndex, top + 1);
                                    refresh();
                                    return;
                                }
                            } else if (carIndex == top - 1) {
                               if (MathUtils.random(99) < 15) {
                                    restoreSelection();
                                    context.gameScreen.showUpgrade(carIndex, top + 1);
                                    refresh();
                                    return;
                                }
                            } else {
                                // Example with top = 10: carIndex 8 has a 35% chance of
                                // showUpgrade(8, 10), carIndex 7 a 35% chance of showUpgrade(7,
                                // 9), and carIndices 6 and 5 a 70% chance of showUpgrade(_, 9).
                                if (carIndex == context.billing.getFirstTierLimit() - 2) {
                                    if (MathUtils.random(99) < 35) {
                                        restoreSelection();
                                        context.gameScreen.showUpgrade(carIndex, top);
                                        refresh();
                                        return;
                                    }
                                } else if (carIndex == context.billing.getFirstTierLimit() - 3) {
                                   if (MathUtils.random(99) < 35) {
                                        restoreSelection();
                                        context.gameScreen.showUpgrade(carIndex, top - 1);
                                        refresh();
                                        return;
                                    }
                                } else if (carIndex == context.billing.getFirstTierLimit() - 4) {
                                    if (MathUtils.random(99) < 70) {
                                        restoreSelection();
                                        context.gameScreen.showUpgrade(carIndex, top - 1);
                                        refresh();
                                        return;
                                    }
                                } else if (carIndex == context.billing.getFirstTierLimit() - 5) {
                                    if (MathUtils.random(99) < 70) {
                                        restoreSelection();
                                        context.gameScreen.showUpgrade(carIndex, top - 1);
                                        refresh();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no upgrade roll returned early, including every case where an outer
            // check failed.
            context.gameScreen.getCarManager().unlock(carIndex, true);
            refresh();
        }
    }

    public CarCardPanel(MainGame context, TwoColumnPanel callback, int carIndex) {
        super(context);
        this.callback = callback;
        this.carIndex = carIndex;
        buildLayout();
    }

    /**
     * Whole seconds from 360 to 600 inclusive, as an int widened to float, used as the ad cooldown
     * in onHide.
     */
    private float randomDuration() {
        return MathUtils.random(360, 600);
    }

    /**
     * Unlocks the car without the flag used by the plain unlock path. The saved selection is then
     * written back, so any change unlock makes to the selected index is undone before showUpgrade
     * runs.
     */
    private void restoreSelection() {
        int habitatIndex = context.billing.getSelectedIndex();
        context.gameScreen.getCarManager().unlock(carIndex, false);
        context.billing.setSelectedIndex(habitatIndex);
    }

    private void buildLayout() {
        // Must run first because requiredCoins and cost are passed to the unlock and buy button
        // constructors below.
        loadState();
        // loading back image
        cardFrame = new RegionImage(context.settings.carCardBack(), 90, 8, 0, 0, 288, 395);
        cardFrame.setPosition(0,0);
        // loading frame
        cardBackdrop = new RegionImage(context.settings.carCardFrame(), 280, 390, true);
        // Centers the backdrop on the frame: frame x plus half the frame width minus half the
        // backdrop width, and the same for y.
        cardBackdrop.setPosition(
                cardFrame.getX() + cardFrame.getWidth() / 2 - cardBackdrop.getWidth() / 2,
                cardFrame.getY() + cardFrame.getHeight() / 2 - cardBackdrop.getHeight() / 2
        );
        // loading frame label
        slotLabel = new ScalableLabel(carIndex + "", context.economy.slotStyle());
        slotLabel.setPosition(
                cardFrame.getX() + 4,
                cardFrame.getTop() - slotLabel.getHeight()
        );
        // loading frame preview
        buildPreview();
        // buildPreview must run before this line and before buildOffGroup's placement, since both
        // positions read the preview's size and right edge.
        preview.setPosition(
                cardFrame.getWidth() / 2 - preview.getWidth() / 2,
                cardFrame.getTop() - preview.getHeight() - 25
        );
        // loading off group
        buildOffGroup();
        // Centers the discount badge on a point 10 px left of the preview's right edge, with its
        // top flush with the card top.
        priceGroup.setPosition(
                preview.getRight() - 10 - priceGroup.getWidth() / 2,
                cardFrame.getTop() - priceGroup.getHeight());
        // loading earnings label
        earningsLabel = new ScalableLabel("EARNINGS", context.economy.headerStyle());
        earningsLabel.setPosition(
                cardFrame.getWidth() / 2 - earningsLabel.getWidth() / 2,
                preview.getY() - earningsLabel.getHeight() - 15
        );
        // loading earnings details
        coinIcon = new RegionImage(context.settings.earningsIcon());
        // The earnings text is set once here; refresh does not rewrite it.
        earningsValue = new ScalableLabel(
                NumberFormatter.formatEarnings(context.billing.getEarnings(carIndex)) + "/S",
                context.economy.earningsStyle()
        );
        // Centers the icon and value as one row with a 5 px gap. With a 288 px card, a 30 px icon
        // and a 100 px label, x = 144 - 135 / 2 = 76.5, and the label starts at 111.5.
        coinIcon.setPosition(
                cardFrame.getWidth() / 2 - (coinIcon.getWidth() + earningsValue.getWidth() + 5) / 2,
                earningsLabel.getY() - coinIcon.getHeight() - 4
        );
        earningsValue.setPosition(
                coinIcon.getRight() + 5,
                coinIcon.getY() + coinIcon.getHeight() / 2 - earningsValue.getHeight() / 2
        );
        // loading unlock button
        unlockButton = new UnlockButton(context, requiredCoins);
        // All five buttons share this centered spot 15 px above the bottom; updateButtons keeps at
        // most one visible.
        unlockButton.setPosition(
                cardFrame.getWidth() / 2 - unlockButton.getWidth() / 2,
                15
        );
        unlockButton.addListener(new RandomUpgradeListener());
        // loading buy button
        buyButton = new BuyButton(context, cost);
        buyButton.setPosition(
                cardFrame.getWidth() / 2 - buyButton.getWidth() / 2,
                15
        );
        buyButton.addListener(new BuyClickListener());
        // loading ad unlock button
        adUnlockButton = new AdUnlockButton(context);
        adUnlockButton.setPosition(
                cardFrame.getWidth() / 2 - adUnlockButton.getWidth() / 2,
                15
        );
        adUnlockButton.addListener(new AdUnlockClickListener());
        // loading upgrade button
        upgradeButton = new UpgradeButton(context, context.billing.getUpgradeValue(carIndex));
        upgradeButton.setPosition(
                cardFrame.getWidth() / 2 - upgradeButton.getWidth() / 2,
                15
        );
        // loading complete button
        completeButton = new CompleteButton(context);
        completeButton.setPosition(
                cardFrame.getWidth() / 2 - completeButton.getWidth() / 2,
                15
        );
        // adding actors
        addActor(cardFrame);
        addActor(cardBackdrop);
        addActor(slotLabel);
        addActor(preview); 
        addActor(coinIcon);
            // Add order is draw order, so the labels and the badge added after the buttons are
            // drawn on top of them.
            addActor(unlockButton);
        unlockButton.setVisible(false);
            addActor(buyButton);
        buyButton.setVisible(false);
            addActor(adUnlockButton);
        adUnlockButton.setVisible(false);
            addActor(upgradeButton);
        upgradeButton.setVisible(false);
            addActor(completeButton);
        completeButton.setVisible(false);
            addActor(earningsLabel);
            addActor(earningsValue);
            addActor(priceGroup);
        priceGroup.setVisible(false);
        // setting actor size
        setSize(cardFrame.getWidth(), cardFrame.getHeight());
    }

    /**
     * Builds the discount badge: a background image with the discount value stacked above the word
     * OFF, the pair centered on the badge.
     */
    private void buildOffGroup() {
        priceGroup = new Group();
        offBackground = new RegionImage(context.settings.offBadge());
        offBackground.setPosition(0, 0);
        offValueLabel = new ScalableLabel(NumberFormatter.formatDiscount(context.billing.getDiscount()), context.economy.offValueStyle());
        offValueLabel.setAlignment(Align.center);
        offLabel = new ScalableLabel("OFF", context.economy.offStyle());
        // Vertical centering of both labels, raised 5 px. With a 100 px badge, a 30 px value and a
        // 20 px OFF label, OFF sits at y = 50 - 25 + 5 = 30, and the value starts at its top, 50.
        offLabel.setPosition(
                offBackground.getWidth() / 2 - offLabel.getWidth() / 2,
                offBackground.getHeight() / 2 - (offValueLabel.getHeight() + offLabel.getHeight()) / 2 + 5
        );
        offValueLabel.setPosition(
                offBackground.getWidth() / 2 - offValueLabel.getWidth() / 2,
                offLabel.getTop()
        );
        priceGroup.addActor(offBackground);
        priceGroup.addActor(offValueLabel);
        priceGroup.addActor(offLabel);
        priceGroup.setSize(offBackground.getWidth(), offBackground.getHeight());
    }

    /**
     * Builds a fixed 262 x 150 group with the car picture centered and a lock overlay on top,
     * hidden until updateLockVisuals shows it.
     */
    private void buildPreview() {
        preview = new Group();
        preview.setSize(262,150);
        carImage = new RegionImage(context.settings.carImage(carIndex));
        carImage.setPosition(
                preview.getWidth() / 2 - carImage.getWidth() / 2,
                preview.getHeight() / 2 - carImage.getHeight() / 2
        );
        lockOverlay = new RegionImage(context.settings.lockOverlay());
        // preview is still at 0,0 here, so adding its x and y changes nothing and the overlay is
        // centered in the group's own coordinates.
        lockOverlay.setPosition(
                preview.getX() + preview.getWidth() / 2 - lockOverlay.getWidth() / 2,
                preview.getY() + preview.getHeight() / 2 - lockOverlay.getHeight() / 2
        );
        preview.addActor(carImage);
        preview.addActor(lockOverlay);
        lockOverlay.setVisible(false);

    }

    /**
     * Reloads cached prices and limits and derives state from the first limit that carIndex does
     * not exceed. With limits 5, 10 and 15, carIndex 3 gives 0, 7 gives 1, 12 gives 2 and 20 gives
     * 3. The ad-unlock slot overrides this with 4, but only when the ad cooldown is 0 and an ad is
     * available.
     */
    private void loadState() {
        secondTierLimit = context.billing.getSecondTierLimit();
        firstTierLimit = context.billing.getFirstTierLimit();
        cost = context.billing.getPrice(carIndex);
        thirdTierLimit = context.billing.getThirdTierLimit();
        requiredCoins = context.billing.getRequiredCoins(carIndex);
        if (carIndex <= firstTierLimit) {
            state = 0;
        } else if (carIndex <= secondTierLimit) {
            state = 1;
        } else if (carIndex <= thirdTierLimit) {
            state = 2;
        } else {
            state = 3;
        }
        if (carIndex == context.billing.getAdUnlockIndex() && context.billing.getAdCooldown() == 0) {
            if (context.platform.isAdAvailable()) {
                state = 4;
            }
        }
    }

    /**
     * Hides every button, then shows only the one for the current state; the default branch shows
     * the complete button.
     */
    private void updateButtons() {
        // Pushes the freshly loaded required coins into the unlock button before visibility is
        // decided.
        unlockButton.setCost(requiredCoins);
        unlockButton.setVisible(false);
        buyButton.setVisible(false);
        adUnlockButton.setVisible(false);
        upgradeButton.setVisible(false);
        completeButton.setVisible(false);
        switch (state) {
            case 0:
                unlockButton.setVisible(true);
                break;
            case 1:
                buyButton.setVisible(true);
                break;
            case 2:
                upgradeButton.setVisible(true);
                break;
            case 3:
                completeButton.setVisible(true);
                break;
            case 4:
                adUnlockButton.setVisible(true);
                break;
            default:
                completeButton.setVisible(true);
                break;
        }
    }

    /**
     * The badge shows only in the unlock or ad-unlock states, and only while billing reports a
     * discount count above 0; its text is refreshed in every case.
     */
    private void refreshOffGroup() {
        offValueLabel.setText(
                NumberFormatter.formatDiscount(context.billing.getDiscount())
        );
        if (state == 0 || state == 4) {
            if (context.billing.getDiscountCount() > 0) {
                priceGroup.setVisible(true);
            } else {
                priceGroup.setVisible(false);
            }
        } else {
            priceGroup.setVisible(false);
        }
    }

    /**
     * Cars beyond the third tier limit are tinted near-black at 0.7 alpha with the lock overlay
     * shown; others get a plain white tint.
     */
    private void updateLockVisuals() {
        if (carIndex <= context.billing.getThirdTierLimit()) {
            carImage.setColor(1, 1, 1, 1);
            lockOverlay.setVisible(false);
        } else {
            carImage.setColor(0.01f, 0.01f, 0.01f, 0.7f);
            lockOverlay.setVisible(true);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        context.reporter.logEvent("Ad" + context.adSuffix, "ad_freeCar", "2");
        // A pending index of -1 means there is nothing to assign; otherwise the car is assigned
        // there and the pending index is cleared so it is not reused.
        int randomHabitat = context.billing.getPendingIndex();
        if (randomHabitat != -1) {
            context.gameScreen.getCarManager().assign(randomHabitat, carIndex);
            context.billing.clearPendingIndex();
        }
        context.billing.recordAdReward();
        context.gameScreen.showCar(carIndex);
        // Starts a new ad cooldown so loadState will not pick state 4 again until billing reports
        // the cooldown as 0.
        context.billing.setAdCooldown(randomDuration());
        refresh();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void navigateBack() {
        // Back navigation always goes to screen 3.
        context.gameScreen.showScreen(3);
    }

    /**
     * loadState must come first, since the lock tint, buttons and badge all read the state and
     * values it caches.
     */
    public void refresh() {
        loadState();
        updateLockVisuals();
        updateButtons();
        refreshOffGroup();
        buyButton.update();
    }
}
