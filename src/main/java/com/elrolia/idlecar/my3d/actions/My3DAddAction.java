/*
 * A one-shot action that hands its stored action to its target model on the first act and reports
 * itself finished at once.
 */
package com.elrolia.idlecar.my3d.actions;

import com.elrolia.idlecar.my3d.scenes.My3DAction;

public class My3DAddAction extends My3DAction {
    private My3DAction action;

    public boolean act (float delta) {
        target.addAction(action);
        return true;
    }

    public My3DAction getAction () {
        return action;
    }

    public void setAction (My3DAction action) {
        this.action = action;
    }

    public void restart () {
        // Rewinds the stored action too, so it starts over when it is added again.
        if (action != null) action.restart();
    }

    public void reset () {
        super.reset();
        action = null;
    }}
