/*
 * Starts the game on the headless desktop harness and checks which path it takes to the game
 * screen by window size.
 */
package com.elrolia.idlecar;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DesktopStartTest {

    @Test
    public void reachesTheGameScreen() {
        GameHarness harness = GameHarness.startToGameScreen();
        assertFalse(harness.game.bad);
    }

    @Test
    public void smallWindowTakesTheLowSpecPathToTheGameScreen() {
        // At 480x800 the bad flag is set, against 720x1200 where it stays clear.
        GameHarness harness = new GameHarness(480, 800);
        harness.untilGameScreen();
        assertTrue(harness.game.bad);
    }
}
