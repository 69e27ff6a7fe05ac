/*
 * Slides the target by a set amount using ease-out deltas. When it passes far enough to the left,
 * it is placed at the anchor actor's right edge, so it loops around behind that actor.
 */
package app.action;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ReverseWrapAroundAction extends RelativeTimedAction {
    private float amountX;
    private float amountY;
    private Actor anchor;

    public ReverseWrapAroundAction() {
        super.setReverse(true);
    }

    public void setAnchor(Actor anchor) {
        this.anchor = anchor;
    }

    public void setAmount(float x, float y) {
        this.amountX = x;
        this.amountY = y;
    }

    @Override
    protected void updateRelative(float percentDelta) {
        target.moveBy(amountX * percentDelta, amountY * percentDelta);

        // The threshold scales with width: a 90-wide actor wraps once its x drops below -120, and
        // the anchor must be set by then.
        float amount = target.getWidth() * 4f / 3f;
        if (target.getX() < -amount) {
            target.setX(anchor.getRight());
            // 移出左边界后接到锚点右侧；层级低于锚点时再多移一步
            if (target.getZIndex() < anchor.getZIndex()) {
                target.moveBy(amountX * percentDelta, amountY * percentDelta);
            }
        }
    }
}
