/*
 * Shows a larger mission card whose title, claim button, done icon, progress bar and count label
 * stack down the middle of a badge at the card's top right. The constructor lets ItemBase build
 * its standard card, removes all of those actors with clearChildren, and lays out its own widgets
 * in their place, replacing the base button with a ClaimCountButton. A mission whose flag is 0 is
 * priced at current coins times its reward; that price is cached when the card is built and on
 * each refresh, while other missions pay a fixed reward. Claim acts only when the mission state is
 * 1 and then marks the mission claimed.
 */
package app.item;

import app.config.MissionData;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.screen.DailyRewardScreen;
import app.widget.ProgressBar2;
import app.ui.ClaimCountButton;

import com.badlogic.gdx.utils.Align;

import java.math.BigDecimal;

public class LargeMissionItem extends ItemBase {
    private RegionImage badge;

    public LargeMissionItem(MainGame game, DailyRewardScreen screen, int index) {
        super(game, screen, 0, index);
        // Without this, the base card's widgets would stay drawn under the new layout. The base
        // fields are reassigned below.
        clearChildren();
        buildLayout();

    }

    private void buildLayout() {
        background = new RegionImage(context.settings.getBackgroundRegion());
        background.setPosition(0, 0);

        badge = new RegionImage(context.settings.getBadgeRegion());
        // Places the badge 10 units in from the right edge and flush with the top.
        badge.setPosition(background.getRight() - badge.getWidth() - 10, background.getTop() - badge.getHeight());

        titleLabel = new ScalableLabel(MissionData.missionTitles[index], context.economy.getHeaderFont());
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(badge.getX() + badge.getWidth() / 2 - titleLabel.getWidth() / 2,
                badge.getTop() - titleLabel.getHeight() - 5);

        actionButton = new ClaimCountButton(context, "3");
        // Each widget below is placed from the one above it: the button 15 units under the title,
        // the done icon centred on the button, and the bar 15 units under the icon.
        actionButton.setPosition(badge.getX() + badge.getWidth() / 2 - actionButton.getWidth() / 2,
                titleLabel.getY() - actionButton.getHeight() - 15);
        actionButton.addListener(new ItemClickListener());

        doneIcon = new RegionImage(context.settings.getDoneRegion());
        doneIcon.setPosition(actionButton.getX() + (actionButton.getWidth() / 2) - doneIcon.getWidth() / 2,
                actionButton.getY() + (actionButton.getHeight() / 2) - doneIcon.getHeight() / 2);

        progressBar = new ProgressBar2(context, context.settings.getBarRegion(), 159, 23,
                context.settings.getBarFillRegion(), 156, 21, 1.5f, 1);
        // Float division gives the fill ratio, so 4 of 10 gives 0.4. A target of 0 would give
        // infinity or NaN.
        progressBar.setProgress((float) context.profile.getMissionProgress(index) / MissionData.missionTargets[index]);
        progressBar.setPosition(badge.getX() + badge.getWidth() / 2 - progressBar.getWidth() / 2,
                doneIcon.getY() - progressBar.getHeight() - 15);

        progressLabel = new ScalableLabel(
                context.profile.getMissionProgress(index) + "/" + MissionData.missionTargets[index],
                context.economy.getProgressFont());

        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(progressBar.getX() + progressBar.getWidth() / 2 - progressLabel.getWidth() / 2,
                progressBar.getY() + progressBar.getHeight() / 2 - progressLabel.getHeight() / 2);
        if (MissionData.missionFlags[index] == 0) {
            // With 500 coins and a reward of 3, the price is 1500. It stays fixed until the next
            // updatePrice.
            price = context.profile.getCoins().multiply(new BigDecimal(MissionData.missionRewards[index]));
            actionButton.setPrice(price);
        } else {
            price = new BigDecimal(MissionData.missionRewards[index]);
            actionButton.setPrice(price);
        }

        addActor(background);
        addActor(badge);
        addActor(progressBar);
        addActor(actionButton);
        addActor(doneIcon);
        doneIcon.setVisible(false);
        addActor(titleLabel);
        addActor(progressLabel);

        setSize(background.getWidth(), background.getHeight());

    }

    @Override
    public void claim() {
        // Both branches log the same mission event. They differ in how coins are credited and in
        // whether the coin animation starts or stops.
        if (context.profile.getMissionState(index) == 1) {
            if (MissionData.missionFlags[index] == 0) {
                // Pays the price cached at the last refresh, not one recomputed from the current
                // coins.
                context.profile.spendCoins(price.negate());
                context.reporter.logEvent("Mission" + context.adSuffix, "get", "" + index);
                screen.startCoinAnimation();
            } else {
                context.profile.addMoney(new BigDecimal(MissionData.missionRewards[index]));
                context.reporter.logEvent("Mission" + context.adSuffix, "get", "" + index);
                screen.stopCoinAnimation();
            }

            // Marking the mission claimed comes after the payout and only inside the state check,
            // so a click when the state is no longer 1 does nothing.
            context.profile.setMissionClaimed(index, true);
        }

    }

    @Override
    public void refresh() {
        updateTitle();
        refreshState();
        updateProgress();
        updatePrice();

    }

    @Override
    protected void updateButtons(int state) {
        if (state == 2) {

            actionButton.setVisible(false);
            doneIcon.setVisible(true);

        } else if (state == 1) {

            actionButton.setVisible(true);
            doneIcon.setVisible(false);

        } else {
            actionButton.setVisible(true);
            doneIcon.setVisible(false);
        }

    }

    public void updatePrice() {
        if (MissionData.missionFlags[index] == 0) {
            price = context.profile.getCoins().multiply(new BigDecimal(MissionData.missionRewards[index]));
            actionButton.setPrice(price);
        } else {
            price = new BigDecimal(MissionData.missionRewards[index]);
            actionButton.setPrice(price);
        }
    }

    public void refreshState() {
        actionButton.setState(context.profile.getMissionState(index));

        updateButtons(context.profile.getMissionState(index));

    }

    /**
     * The title is set once at build from missionTitles without formatting, so nothing changes on
     * refresh.
     */
    public void updateTitle() {
    }

    public void updateProgress() {
        progressLabel
                .setText(context.profile.getMissionProgress(index) + "/" + MissionData.missionTargets[index]);
        progressBar.setProgress((float) context.profile.getMissionProgress(index) / MissionData.missionTargets[index]);
    }
}
