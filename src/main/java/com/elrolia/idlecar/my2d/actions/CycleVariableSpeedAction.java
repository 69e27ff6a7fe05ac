/*
 * Base for progress-bar style actions that turn eased completion into per-frame increments passed
 * to updateRelative.
 */
package com.elrolia.idlecar.my2d.actions;

/*
用于读条式进度的动画.
 */
public abstract class CycleVariableSpeedAction extends VariableSpeedAction {
    private float lastPercent;
    private boolean decelerate = false;

    @Override
    protected void begin() {
        super.begin();
        lastPercent = 0;
    }

    protected void update(float percent) {
        if (decelerate) {
            float a = accelerate * 0.5f;
            // With a equal to 1 this is 1-(1-p)^2: half the time gives 0.75 and full time gives 1.
            percent = 1 - a * (1 - percent) * (1 - percent);
        } else {
            percent = accelerate*0.5f*percent*percent;
        }
        // Passing only the change since the last frame makes the increments add up to the final
        // value of 1.
        updateRelative(percent - lastPercent);
        lastPercent = percent;
    }

    public void setDecelerate(boolean decelerate) {
        this.decelerate = decelerate;
    }

    protected abstract void updateRelative(float percentDelta);
}
