/*
 * Scrolls an actor by a fixed amount at a slowing pace and, once it is far enough off the left
 * edge, puts it right after a partner actor.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

/*
    组合的减速进度的循环动作.
    当目标向左移出超过自身宽度的4/3时,会立即把目标接到brother的右侧.
 */
public class CycleDecelerateAction extends CycleVariableSpeedAction{

    private float amountX;
    private float amountY;
    private Actor brother;

    public CycleDecelerateAction(){
        super.setDecelerate(true);
    }

    @Override
        protected void updateRelative(float relativePercent) {
        // Each frame moves by the share of the amount that the frame added to progress, so over
        // the whole run the actor moves amountX, amountY in total.
        target.moveBy(amountX * relativePercent, amountY * relativePercent);
        // Example: an actor 90 wide is moved once its x drops below -120; brother must be set
        // before this can happen.
        if(target.getX()<-target.getWidth()*4f/3f){
            target.setX(brother.getRight());
            // 受图层影响,brother的位移可能还没更新,因此需要加上一次位置.
            if(target.getZIndex()<brother.getZIndex()){
                target.moveBy(amountX * relativePercent, amountY * relativePercent);
            }
        }

    }

    public void setBrother(Actor brother){
        this.brother=brother;
    }
    public void setAmount (float x, float y) {
        amountX = x;
        amountY = y;
    }


    public float getAmountX () {
        return amountX;
    }

    public void setAmountX (float x) {
        amountX = x;
    }

    public float getAmountY () {
        return amountY;
    }

    public void setAmountY (float y) {
        amountY = y;
    }
}
