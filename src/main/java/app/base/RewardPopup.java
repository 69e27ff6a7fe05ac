package app.base;

import app.core2.MainGame;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.utils.Pool;

import java.math.BigDecimal;

/**
 * Pooled reward popup: shows a PriceTag that animates in + out.
 * Intended to be reused (Pool.Poolable).
 */
public class RewardPopup extends GameWidget implements Pool.Poolable {
    private PriceTag tag;

    public RewardPopup(MainGame context) {
        super(context);
        init();
    }

    /** Internal: build the price tag child and center initially. */
    private void init() {
        // The widget is 0x0, so the tag is centered on the widget's origin at x = -tagWidth/2.
        this.setSize(0, 0);

        tag = new PriceTag(context);
        tag.setPosition(getWidth() / 2f - tag.getWidth() / 2f, 0);
        this.addActor(tag);
    }

    /** Play the in/hold/out pop-up animation for the tag. */
    private void playPopAnimation() {
        tag.clearActions();
        // Center origin so the scale animates around the tag's middle.
        tag.setOrigin(tag.getWidth() / 2f, tag.getHeight() / 2f);

        // Enter: reset to bottom-center, tiny scale, visible
        ParallelAction enter = Actions.parallel(
                Actions.moveTo(getWidth() / 2f - tag.getWidth() / 2f, 0),
                Actions.scaleTo(0.1f, 0.1f, 0f),
                Actions.alpha(1f),
                Actions.visible(true)
        );

        // Pop: grow + rise
        ParallelAction grow = Actions.parallel(
                Actions.scaleTo(0.8f, 0.8f, 0.5f),
                Actions.moveTo(getWidth() / 2f - tag.getWidth() / 2f, 75f, 0.5f)
        );

        // Hold then fade & hide
        DelayAction wait = Actions.delay(10f / 60f);
        AlphaAction fadeOut = Actions.alpha(0f, 20 / 60f);
        VisibleAction hide = Actions.visible(false);

        tag.clearActions();
        // Timeline: instant reset, 0.5 s grow to 0.8 and rise 75 px, hold 10/60 s, fade 20/60 s,
        // then hide. That is about 1 s in total.
        tag.addAction(Actions.sequence(enter, grow, wait, fadeOut, hide));
    }

    /** Query whether the popup is currently hidden after animation. */
    public boolean isHidden() {
        // False before the first popup, because actors start visible. It turns true only when the
        // sequence's final hide runs.
        return !tag.isVisible();
    }

    /** Set amount and start pop-up animation. */
    public void popup(BigDecimal n) {
        // The amount is set first, so the tag's new width is used when playPopAnimation computes
        // the centered x.
        tag.setAmount(n);
        playPopAnimation();
    }

    /**
     * Empty; the tag keeps its visibility and last amount until the next popup.
     */
    @Override
    public void reset() {
    }
}
