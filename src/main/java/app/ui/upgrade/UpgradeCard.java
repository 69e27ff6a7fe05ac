/*
 * Base widget for a level-based upgrade card, holding level data, a cost and a fixed set of
 * display actors. The constructor builds every actor from earnings data through the private
 * loadLevel, so subclasses call refresh afterwards to show their own values. refresh runs the
 * abstract loadLevelData first and then each display update in turn, so the title, labels,
 * progress bar and button all use the freshly loaded numbers.
 */
package app.ui.upgrade;

import com.badlogic.gdx.utils.Align;

import java.math.BigDecimal;

import app.base.GameWidget;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui.panels.InfoPanel;

import app.ui.buttons.UpgradeButton;
import app.text.NumberFormatter;
import app.ui.bars.ProgressBar;

public abstract class UpgradeCard extends GameWidget {
    /* Upgrade data */
    protected BigDecimal cost;
    protected int currentLevel;
    protected int nextLevel;
    protected float currentValue;
    protected float nextValue;
    protected boolean disabled;
    /* Display */
    protected RegionImage background;
    protected RegionImage badge;
    protected RegionImage icon;
    protected ScalableLabel title;
    protected ScalableLabel valueLabel;
    protected UpgradeButton button;
    protected RegionImage buttonBackground;
    protected ScalableLabel bonusLabel;
    protected ProgressBar progressBar;
    protected RegionImage maxBadge;
    protected InfoPanel infoPanel;

    public UpgradeCard(MainGame game, InfoPanel panel) {
        super(game);
        this.infoPanel = panel;
        disabled = false;
        buildLayout();
    }

    private void buildLayout() {
        // Level data must load first because the labels, button and progress bar below are built
        // from it.
        loadLevel();
        background = new RegionImage(context.settings.getCardBackground(), 10, 10, 20, 160, 18 + 570, 241);
        background.setPosition(0, 0);

        badge = new RegionImage(context.settings.getCardOverlay(), 580, 235, true);
        // Centers the overlay on the background by matching their midpoints.
        badge.setPosition((background.getX() + background.getWidth() / 2 - badge.getWidth() / 2), (background.getY() + background.getHeight() / 2 - badge.getHeight() / 2));

        icon = new RegionImage(context.settings.getEarningsIcon());
        icon.setPosition(background.getX() + 20, background.getTop() - 65 - icon.getHeight() / 2);

        title = new ScalableLabel(NumberFormatter.formatLevel("EARNINGS LV.%d", nextLevel), context.economy.getTitleStyle());
        title.setAlignment(Align.left);
        // The title sits a quarter of the way down a 130-unit band from the card top, 32.5 below
        // it, and valueLabel sits at three quarters, 97.5 below.
        title.setPosition(icon.getRight() + 10, background.getTop() - 130 / 4f - title.getHeight() / 2);

        // Turns on color markup for the shared text font so tags like [#a6cfff] are parsed instead
        // of drawn; this changes the font data for every label using that style.
        context.economy.getTextStyle().font.getData().markupEnabled = true;
        valueLabel = new ScalableLabel("[#a6cfff]Earnings Increase [][#ffff70]" + NumberFormatter.formatValue(nextValue) + "[]", context.economy.getTextStyle());
        valueLabel.setAlignment(Align.left);
        valueLabel.setPosition(icon.getRight() + 10, background.getTop() - 130 / 4f * 3 - title.getHeight() / 4);

        buttonBackground = new RegionImage(context.settings.getBonusBackground(), 130, 38);
        buttonBackground.setPosition(background.getRight() - buttonBackground.getWidth() - 10, background.getTop() - buttonBackground.getHeight() - 10);

        bonusLabel = new ScalableLabel("[#80500d]+" + NumberFormatter.formatValue(currentValue) + "[]", context.economy.getTextStyle());
        bonusLabel.setAlignment(Align.center);
        bonusLabel.setPosition(
                buttonBackground.getX() + buttonBackground.getWidth() / 2 - bonusLabel.getWidth() / 2 + 2,
                buttonBackground.getY() + buttonBackground.getHeight() / 2 - bonusLabel.getHeight() / 2
        );

        button = new UpgradeButton(context, cost);
        button.setPosition(background.getRight() - button.getWidth() - 10, 15);

        maxBadge = new RegionImage(context.settings.getMaxLevelBadge());
        maxBadge.setPosition(background.getRight() - maxBadge.getWidth(), background.getY() + (background.getHeight() - 130) / 2 - maxBadge.getHeight() / 2);

        progressBar = new ProgressBar(context, context.settings.getProgressBackground(), context.settings.getProgressFill(), 10, 8);
        // Centers the bar horizontally between the card's left edge and the button's left edge,
        // and vertically on the button.
        progressBar.setPosition((background.getX() + button.getX()) / 2 - progressBar.getWidth() / 2, button.getY() + button.getHeight() / 2 - progressBar.getHeight() / 2);
        // Progress is the level out of 10: level 4 gives 0.4 and the cap gives 1.0.
        float progress = currentLevel / 10f;
        progressBar.setProgress(progress);

        // Children draw in the order they are added, so the labels added last appear above the
        // images and the button.
        addActor(background);
        addActor(badge);
        addActor(icon);
        addActor(buttonBackground);
        addActor(progressBar);
        addActor(maxBadge);
        // Hidden until refreshButton finds the level at its cap.
        maxBadge.setVisible(false);
        addActor(button);
        addActor(title);
        addActor(valueLabel);
        addActor(bonusLabel);
        setSize(background.getWidth(), background.getHeight());
    }

    private void loadLevel() {
        currentLevel = context.billing.getEarningsLevel();
        nextLevel = currentLevel < 10 ? currentLevel + 1 : 10;
        currentValue = context.billing.getEarningsValue(currentLevel);
        nextValue = context.billing.getEarningsValue(nextLevel);
        cost = context.billing.getEarningsCost(nextLevel);
    }

    private void refreshButton() {
        button.setCost(cost);
        // With the shown loadLevelData implementations, the levels are equal only at level 10,
        // where the max badge replaces the buy button.
        if (currentLevel == nextLevel) {
            maxBadge.setVisible(true);
            button.setVisible(false);
        } else {
            maxBadge.setVisible(false);
            button.setVisible(true);
        }
    }

    private void updateProgressBar() {
        float progress = currentLevel / 10f;
        progressBar.setProgress(progress);
    }

    public void refresh() {
        // Data loads first so every update after it reads the new level, value and cost.
        loadLevelData();
        updateTitle();
        updateDescription();
        updateBonusLabel();
        updateProgressBar();
        refreshButton();
    }

    private void updateBonusLabel() {
        bonusLabel.setText("[#80500d]+" + NumberFormatter.formatValue(currentValue) + "[]");
    }

    protected abstract void updateDescription();

    protected abstract void loadLevelData();

    protected abstract void updateTitle();
}
