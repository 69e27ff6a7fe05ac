/*
 * Blinks an actor by toggling its visibility, with the toggles coming closer together as the
 * action nears its end.
 */
package com.elrolia.idlecar.my2d.actions;

/*
一次闪烁动作.
 */
public class VisibleAccelerateSwitchAction extends VariableSpeedAction{
    private int switchTime;
    private boolean visible;
    @Override
    protected void begin() {
        super.begin();
        visible=target.isVisible();
    }

    @Override
    protected void update(float percent) {
        percent=accelerate*0.5f*percent*percent;
        // Counts switch intervals passed, about floor(p*switchTime) on the squared progress; odd
        // counts show the inverse of the starting visibility, so an odd switchTime ends inverted.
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
