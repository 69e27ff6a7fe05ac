package com.elrolia.idlecar;

import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static com.elrolia.idlecar.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidStoreTest {

    @Test
    public void rateNowOpensTheGamesStorePageAndTheButtonsEventReachesFlurry() {
        AndroidHarness.guideDone().commit();
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        MainGame game = android.activity.game;
        android.play(1000);
        // Flurry is not started by the game, so it turns events away with a verbose line that its
        // own log level (warnings and up by default) hides; this shows it.
        com.flurry.sdk.cx.a(Log.VERBOSE);
        ShadowLog.clear();

        android.tap(field(field(android.layer(0), "topItem"), "playerItem"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.msg.equals("Invalid call to logEvent. Flurry is not initialized")));
        android.play(1000);
        android.tap(field(android.layer(1), "rateUsBtn"));
        android.play(1000);
        android.tap(field(android.layer(2), "button"));

        Intent storePage = shadowOf(android.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        assertEquals("market://details?id=com.elrolia.idlecar", storePage.getDataString());
        assertEquals("com.android.vending", storePage.getPackage());
    }
}
