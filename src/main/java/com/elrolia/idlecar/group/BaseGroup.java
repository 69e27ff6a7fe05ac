/*
 * Abstract base holding the game reference that subclasses read assets and data from, plus refresh
 * and aspect-ratio hooks each subclass must supply.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrolia.idlecar.MainGame;

public abstract class BaseGroup extends Group {
    public MainGame game;

    public BaseGroup(MainGame game) {
        this.game = game;
    }

    public abstract void refresh();

    public abstract void keepOriginAspectRatio();

    /**
     * Fires the runnable through postRunnable, so it runs on the next frame rather than inside
     * this action's update.
     */
    protected Action runnableAction(final Runnable runnable){
        return Actions.run(() -> Gdx.app.postRunnable(runnable));
    }
}
