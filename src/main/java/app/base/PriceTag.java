package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import com.badlogic.gdx.utils.Pool;

import format.NumberFormatter;

import java.math.BigDecimal;

/**
 * Pooled price tag widget: shows an icon + formatted number.
 * Used by RewardPopup.
 */
public class PriceTag extends GameWidget implements Pool.Poolable {
    private ScalableLabel label;
    private RegionImage icon;
    private BigDecimal amount;

    public PriceTag(MainGame context) {
        super(context);
        init();
    }

    /** Internal: create atlas icon and number label, then layout. */
    private void init() {
        icon = new RegionImage(context.settings.coinIcon());             // coin icon
        // Placeholder text only gives the label an initial size for the layout below.
        label = new ScalableLabel("777", context.economy.priceFont()); // styled digits

        icon.setPosition(0, 0);
        // The label is vertically centered on the icon with a 4 px gap.
        label.setPosition(icon.getWidth() + 4f, icon.getHeight() / 2 - label.getHeight() / 2);

        addActor(icon);
        addActor(label);
        setSize(icon.getWidth() + 4f + label.getWidth(), icon.getHeight());
    }

    /** Refresh the text from `amount` and resize the widget. */
    private void updateAll() {
        label.setText(NumberFormatter.format(amount));
        // The label is resized to its preferred size so the widget width below follows the new
        // text.
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        setSize(icon.getWidth() + 4f + label.getWidth(), icon.getHeight());
    }

    /** Set the numeric amount to format and display. */
    public void setAmount(BigDecimal n) {
        amount = n;
        updateAll();
    }

    /**
     * Nothing is cleared; a pooled instance keeps its last amount until setAmount is called again.
     */
    @Override
    public void reset() {
    }
}
