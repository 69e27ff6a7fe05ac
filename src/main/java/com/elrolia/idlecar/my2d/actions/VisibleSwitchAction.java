/*
 * Blinks an actor at an even pace as a temporal action, its visibility flipping switchTime times
 * over the duration.
 */
package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/*
一次闪烁动作.
 */
public class VisibleSwitchAction extends TemporalAction{
    private int switchTime;
    private boolean visible;

    @Override
    protected void begin() {
        visible=target.isVisible();
    }

    @Override
    protected void update(float percent){
        // Example: switchTime 4 at 60% gives 2.4, cut to 2, which is even, so the starting
        // visibility shows.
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

}
