/*
 * Blinks an actor by toggling its visibility, fast at first and slowing toward the end, the mirror
 * of the accelerating version.
 */
package com.elrolia.idlecar.my2d.actions;

public class VisibleDecelerateSwitchAction extends VariableSpeedAction{
    private int switchTime;
    private boolean visible;
    @Override
    protected void begin() {
        super.begin();
        visible=target.isVisible();
    }

    @Override
    protected void update(float percent) {
        float a = accelerate * 0.5f;
        percent = 1 - a * (1 - percent) * (1 - percent);
        // Example: switchTime 2 at 30% of the time maps to 0.51, giving a count of 1, so the actor
        // shows the inverse of its starting visibility.
        int totalTime=(int)(percent/(1/(float)switchTime));
        if(totalTime%2==1){
            target.setVisible(!visible);
        }else{
            target.setVisible(visible);
        }
    }

    public void setSwitchTime(int switchTime){
        this.switchTime=switchTime;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
