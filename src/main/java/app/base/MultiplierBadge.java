package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

import com.badlogic.gdx.utils.Align;

import format.NumberFormatter;

/**
 * Badge showing an active score multiplier (e.g., ×2).
 * Visuals update when multiplier changes.
 */
public class MultiplierBadge extends GameWidget {
    private RegionImage background;
    private ScalableLabel label;
    private SpineAnimationActor animation;

    public MultiplierBadge(MainGame context) {
        super(context);
        init();
    }

    /** Internal: create background, animation, and label from the current multiplier. */
    private void init() {
        background = new RegionImage(context.settings.multiplierFrame());
        background.setPosition(0, 0);

        animation = new SpineAnimationActor(context.skeletonRenderer, context.session.multiplierSkeleton());
        animation.setPosition(background.getWidth() / 2f, background.getHeight() / 2f);

        // Choose initial animation based on current multiplier
        if (context.billing.getMultiplier() > 1f) {
            // A multiplier of exactly 1 or below counts as no multiplier and plays "3".
            animation.setAnimation("2", true); // multiplier above 1
        } else {
            animation.setAnimation("3", true); // no multiplier
        }

        label = new ScalableLabel("×" + NumberFormatter.formatMultiplier(context.billing.getMultiplier()), context.economy.multiplierFont());
        label.setAlignment(Align.center);
        // The label is centered horizontally and straddles the frame's bottom edge, 2 px above its
        // midpoint.
        label.setPosition(background.getWidth() / 2f - label.getWidth() / 2f, -label.getHeight() / 2f + 2);

        addActor(background);
        addActor(animation);
        addActor(label);
        // The widget size comes from the frame's size only.
        setSize(background.getWidth(), background.getHeight());
    }

    /** Refresh visuals when multiplier changes. */
    private void updateMulti() {
        // The same rule as at init, so refresh and construction always agree on the clip.
        if (context.billing.getMultiplier() > 1f) {
            animation.setAnimation("2", true);
        } else {
            animation.setAnimation("3", true);
        }
        // Only the text changes; the position is kept, and centering relies on the label's center
        // alignment.
        label.setText("×" + NumberFormatter.formatMultiplier(context.billing.getMultiplier()));
    }

    /** Sync visuals with current state. */
    public void refresh() {
        updateMulti();
    }
}
