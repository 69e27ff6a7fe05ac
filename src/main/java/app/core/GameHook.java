/*
 * Declares a start call plus ready and running checks for subclasses.
 */
package app.core;

public abstract class GameHook {

    public abstract void start();

    public abstract boolean isReady();

    public abstract boolean isRunning();

}
