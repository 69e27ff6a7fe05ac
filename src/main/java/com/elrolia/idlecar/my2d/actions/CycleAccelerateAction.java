/*
 * Moves the target by a share of a set amount for each progress delta from its superclass. Once it
 * has slid more than four thirds of its width left of zero, it is snapped to the brother actor's
 * right edge.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class CycleAccelerateAction extends CycleVariableSpeedAction {
    private float amountX;
    private float amountY;
    private Actor brother;

    public CycleAccelerateAction() {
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
        target.moveBy(amountX * percentDelta, amountY * percentDelta);

        // A 60-wide actor wraps once its x drops below -80, and brother must be set by then.
        float amount = target.getWidth() * 4f / 3f;
        if (target.getX() < -amount) {
            target.setX(brother.getRight());
            // 移出左边界后接到brother右侧；层级低于brother时再多移一步
            if (target.getZIndex() < brother.getZIndex()) {
                target.moveBy(amountX * percentDelta, amountY * percentDelta);
            }
        }
    }
}
