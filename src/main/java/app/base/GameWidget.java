package app.base;

import app.core2.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Shared base class for all UI widgets.
 * Provides access to MainGame and helper utilities.
 */
public abstract class GameWidget extends Group {

    /**
     * Shared game context; every subclass reads settings, economy, billing and session from it, so
     * it must be non-null before the subclass constructor runs.
     */
    public MainGame context;
    public GameWidget(MainGame context) {
        this.context = context;
    }

    /** Safely run UI updates on the OpenGL thread. */
    private static void postToGlThread(Runnable task) {
        Gdx.app.postRunnable(task);
    }

    /** Action wrapper that delays a task until the next frame. */
    protected Action glRunAction(Runnable task) {
        // The action only queues the task with postRunnable, so the task runs on a later frame,
        // not inside this act pass.
        return Actions.run(() -> postToGlThread(task));
    }
}
