package app.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

/**
 * Same wrap rule as WrapAroundAction, but timing and interpolation come from libGDX
 * RelativeTemporalAction rather than the ease curves in RelativeTimedAction.
 */
public class WrapAroundRelativeAction extends RelativeTemporalAction {
    private float amountX;
    private float amountY;
    private Actor anchor;

    public WrapAroundRelativeAction() {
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
