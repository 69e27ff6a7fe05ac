/*
 * Abstract bridge for a rate value, sound and music flags, and pausing or resuming the game.
 */
package app.platform;

public abstract class PlatformBridge {
    public abstract float getRate();
    public abstract boolean isSoundOn();
    public abstract boolean isMusicOn();
    public abstract void setSoundOn(boolean isSoundOn);
    public abstract void pauseGame();
    public abstract void resumeGame();
}
