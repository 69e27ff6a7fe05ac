/*
 * Base for game effects that hold an immutable type code and amount, applied to a BannerListener.
 */
package app.effect;

import app.listeners.BannerListener;

public abstract class Effect {
    public final int type;
    public final int amount;

    public Effect(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public abstract void apply(BannerListener game);
}
