package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import format.NumberFormatter;

import java.math.BigDecimal;

/**
 * Score / currency display widget.
 * Shows total earned (big) + rate per second (small) + icons,
 * and supports a pulse animation on the total.
 */
public class ScoreDisplay extends GameWidget {
    private ScalableLabel totalLabel;   // main score
    private ScalableLabel rateLabel;    // /s display
    private BigDecimal lastValue;       // baseline subtracted from the total
    public RegionImage icon;       // left icon
    private RegionImage centerIcon;

    public ScoreDisplay(MainGame context) {
        super(context);
        initLayout();
        // Set after layout but before any act call; updateTotal subtracts it every frame, so it
        // must never be null.
        this.lastValue = new BigDecimal("0");
    }

    /** Internal: build all child widgets and position them. */
    private void initLayout() {
        centerIcon = new RegionImage(context.settings.scoreFrame());
        icon = new RegionImage(context.settings.scoreIcon());
        // Placeholder text only sets the label's initial width, which the widget size and label
        // positions below depend on.
        totalLabel = new ScalableLabel("000,000M", context.economy.totalFont());
        totalLabel.setAlignment(Align.center);
        rateLabel = new ScalableLabel("0/s", context.economy.rateFont());
        rateLabel.setAlignment(Align.center);

        // widget size accounts for the overlap between icon and labels
        setSize(icon.getWidth() + totalLabel.getWidth() - 15, totalLabel.getHeight() + rateLabel.getHeight() - 7);

        // The frame is centered on the whole widget, behind the icon and labels because it is
        // added first.
        centerIcon.setPosition(getWidth() / 2 - centerIcon.getWidth() / 2, getHeight() / 2 - centerIcon.getHeight() / 2);
        icon.setPosition(-5, getHeight() / 2 - icon.getHeight() / 2);

        // The total sits above the rate label, overlapping it by 7 px; both are centered
        // vertically as one block.
        totalLabel.setPosition(icon.getWidth() - 15, getHeight() / 2 - (totalLabel.getHeight() + rateLabel.getHeight() - 7) / 2 + rateLabel.getHeight() - 7);
        // The rate label is centered horizontally under the total label and raised 4 px from the
        // block's bottom.
        rateLabel.setPosition(totalLabel.getX() + totalLabel.getWidth() / 2 - rateLabel.getWidth() / 2,
                getHeight() / 2 - (totalLabel.getHeight() + rateLabel.getHeight() - 7) / 2 + 4);
        this.addActor(centerIcon);
        this.addActor(icon);
        this.addActor(totalLabel);
        this.addActor(rateLabel);
        this.setTouchable(Touchable.disabled);
    }

    // === Update logic ===

    /** Update rate label (/s). */
    private void updateRate() {
        rateLabel.setText(NumberFormatter.format(context.billing.getIncomePerSecond()) + "/S");
    }

    /** Update main total score label. */
    private void updateTotal() {
        // Shows the total minus the baseline. With a total of 1500 and a baseline of 500 it shows
        // 1000, formatted.
        totalLabel.setText(NumberFormatter.formatTotal(context.billing.getTotal().subtract(lastValue)));
    }

    /**
     * Both labels are rebuilt every frame from billing, so they never need an explicit refresh.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        updateRate();
        updateTotal();
    }

    /** Play a pulse animation on the total label. */
    public void pulse() {
        // Center origin so the pulse scales around the label's middle, not its bottom-left corner.
        totalLabel.setOrigin(totalLabel.getWidth() / 2, totalLabel.getHeight() / 2);
        totalLabel.clearActions();
        // A zero-duration reset to 1 makes a pulse that interrupts another one start from normal
        // size.
        ScaleToAction zero = Actions.scaleTo(1f, 1f, 0f);
        // Grows to 1.3 over 1/15 s and shrinks back over 1/15 s, about 0.13 s in total.
        ScaleToAction grow = Actions.scaleTo(1.3f, 1.3f, 1f / 15f);
        ScaleToAction shrink = Actions.scaleTo(1f, 1f, 1f / 15f);
        totalLabel.clearActions();
        totalLabel.addAction(Actions.sequence(zero, grow, shrink));
    }

    /** Store baseline for delta updates. */
    public void setLastValue(BigDecimal last) {
        lastValue = last;
    }

}
