/*
 * Shows a looping Spine frame while a speed or income state is doing, and hides the group when
 * both are blank. Income alone switches the frame to "animation2"; every other active mix uses
 * "animation".
 */
package com.elrolia.idlecar.group;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;

public class FrameGroup extends BaseGroup {
    public enum STATE {blank, doing}

    private MyExtendSpineActor frameSpineActor;
    private STATE speedState;
    private STATE incomeState;

    public FrameGroup(MainGame game) {
        super(game);

        // Both states start blank, but visibility is only recomputed in the setters, so the frame
        // stays visible until one of them is called.
        init();

        speedState = STATE.blank;
        incomeState = STATE.blank;
    }

    private void init() {
        frameSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getFrameData());
        frameSpineActor.setPosition(0,0);

        frameSpineActor.setAnimation("animation", true);

        addActor(frameSpineActor);
    }

    public void setSpeedState(STATE speedState) {
        this.speedState = speedState;

        updateAnimation();
    }

    public void setIncomeState(STATE incomeState) {
        this.incomeState = incomeState;

        updateAnimation();
    }

    private void updateAnimation() {
        if (incomeState == STATE.doing || speedState == STATE.doing) {
            setVisible(true);
        } else {
            setVisible(false);
        }

        if (incomeState == STATE.doing && speedState == STATE.blank) {
            frameSpineActor.setAnimation("animation2", true);
        } else {
            // init starts a looping animation, so track 0 holds one here. The frame leaves
            // "animation2" only when it is current; for example, speed doing with income doing
            // restores "animation".
            if (frameSpineActor.getAnimationState().getCurrent(0).getAnimation().getName().equals("animation2"))
                frameSpineActor.setAnimation("animation", true);
        }


    }

    /**
     * implement from BaseGroup begin
     **/
    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
    /** abstract method end**/


}
