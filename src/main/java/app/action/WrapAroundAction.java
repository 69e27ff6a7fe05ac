package app.action;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class WrapAroundAction extends RelativeTimedAction {
    private float amountX;
    private float amountY;
    private Actor anchor;

    public WrapAroundAction() {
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

        // The wrap threshold is four thirds of the width past the left edge, so a width of 90
        // wraps once x drops below -120. Only leftward motion triggers it.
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
