/*
 * Holds back its inner action until every action the target had when setTarget was called has left
 * the target's action list, then runs it.
 */
package com.elrolia.idlecar.my3d.actions;

import com.badlogic.gdx.utils.Array;
import com.elrolia.idlecar.my3d.scenes.My3DAction;
import com.elrolia.idlecar.my3d.scenes.My3DModel;

public class My3DAfterAction extends My3DDelegateAction {
    private Array<My3DAction> waitForActions = new Array(false, 4);

    public void setTarget (My3DModel actor) {
        if (actor != null) waitForActions.addAll(actor.getActions());
        super.setTarget(actor);
    }

    public void restart () {
        super.restart();
        // The wait list stays empty after restart until setTarget is called again.
        waitForActions.clear();
    }

    protected boolean delegate (float delta) {
        Array<My3DAction> currentActions = target.getActions();
        if (currentActions.size == 1) waitForActions.clear(); // 只剩自身时无需再等待.
        // Remove completed wait for actions.
        for (int i = waitForActions.size - 1; i >= 0; i--) {
            // Compares by identity; walking backwards keeps the indices valid, because the
            // unordered Array fills a removed slot from its end.
            if (currentActions.indexOf(waitForActions.get(i), true) == -1) waitForActions.removeIndex(i);
        }
        if (waitForActions.size > 0) return false; // Wait for all actions to be completed.
        return action.act(delta);
    }

}
