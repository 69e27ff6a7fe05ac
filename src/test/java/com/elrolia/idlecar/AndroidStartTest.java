/*
 * Starts the Android launcher under Robolectric through the harness and checks that it reaches the
 * game screen with the Android backend as Gdx.app, on the full path: at 720x1200 the bad flag
 * stays false.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidStartTest {

    @Test
    public void androidLauncherReachesTheGameScreen() {
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        assertEquals(Application.ApplicationType.Android, Gdx.app.getType());
        assertFalse(android.activity.game.bad);
        assertNotNull(android.activity.game.gameScreen);
    }
}
