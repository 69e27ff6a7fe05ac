/*
 * Gives each save class a preferences field, set in this constructor to the object
 * CountingPreferences.getInstance() returns.
 */
package app.level;

import app.track.CountingPreferences;

public abstract class SaveBase {
    protected CountingPreferences preferences;

    protected SaveBase() {
        preferences = CountingPreferences.getInstance();
    }
}
