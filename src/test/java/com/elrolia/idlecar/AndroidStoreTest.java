/*
 * Follows the rate-us path from the game screen: the player item in layer 0's top bar opens a
 * screen in layer 1, its rate-us button opens a popup in layer 2, and that popup's button starts a
 * view intent for the game's store page, aimed at the store app's package.
 */
package com.elrolia.idlecar;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.elrolia.idlecar.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidStoreTest {

    @Test
    public void rateNowOpensTheGamesStorePage() {
        AndroidHarness.guideDone().commit();
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        android.play(1000);
        android.tap(field(field(android.layer(0), "topItem"), "playerItem"));
        android.play(1000);
        android.tap(field(android.layer(1), "rateUsBtn"));
        android.play(1000);
        android.tap(field(android.layer(2), "button"));

        // Read right after the tap's two frames, with no further play.
        Intent storePage = shadowOf(android.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("market://details?id=com.elrolia.idlecar", storePage.getDataString());
        assertEquals("com.android.vending", storePage.getPackage());
    }
}
