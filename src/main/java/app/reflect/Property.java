/*
 * Readable property whose values and delegates are fetched per receiver, with a nested Getter
 * type.
 */
package app.reflect;

import functions.Reflect;

public interface Property extends RewardedListener, Reflect {
    Getter getGetter();
    Object getDelegate(Object receiver) ;
    Object get(Object receiver) ;

    public interface  Getter extends RewardedListener.Getter , Reflect { }
}
