/*
 * Writable property exposing a Setter and set, while also serving as interstitial and rewarded
 * listener.
 */
package app.reflect;

import functions.Reflect;

public interface MutableProperty extends InterstitialListener,RewardedListener {
    Setter getSetter();
    void set(Object obj) ;

    public interface  Setter extends PlaneCatalog , Reflect { }
}
