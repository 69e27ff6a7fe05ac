/*
 * Moves the target by the set amount over the action's duration. Once it passes further left than
 * four thirds of its width, it is placed at the brother's right edge.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;

/**
 * Same wrap rule as CycleAccelerateAction, but timing and interpolation come from libGDX
 * RelativeTemporalAction rather than the ease curves in CycleVariableSpeedAction.
 */
public class CycleMoveByAction extends RelativeTemporalAction {
    private float amountX;
    private float amountY;
    /**
     * Read on the first wrap, so it must be set before then.
     */
    private Actor brother;

    public CycleMoveByAction() {
    }

    public void setBrother(Actor brother) {
        this.brother = brother;
    }

    public void setAmount(float x, float y) {
        this.amountX = x;
        this.amountY = y;
    }

    @Override
    protected void updateRelative(float percentDelta) {
        // percentDelta is the share of the duration since the last frame, so the moves add up to
        // the full amount.
        target.moveBy(amountX * percentDelta, amountY * percentDelta);

        float amount = target.getWidth() * 4f / 3f;
        // A width of 60 wraps once x drops below -80.
        if (target.getX() < -amount) {
            target.setX(brother.getRight());
            // 移出左边界后接到brother右侧；层级低于brother时再多移一步
            if (target.getZIndex() < brother.getZIndex()) {
                target.moveBy(amountX * percentDelta, amountY * percentDelta);
            }
        }
    }
}
