/*
 * Checks that the escape key opens the exit dialog, that cancelling closes it with the app still
 * running, and that confirming stops the app. It also checks that a restarted game finds the
 * coins, cars, diamonds and levels it had. The test seeds saved preferences and buys one car so
 * there is changed progress to keep, recording the coins and the bought car's level before
 * quitting.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.elrolia.idlecar.stage.function.ExitStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The back key (Escape on the desktop) opens the exit dialog; "no" returns to the game,
 * "yes" ends it with the progress saved.
 */
public class MainScreenExitTest {

    @Test
    public void escapeAsksToQuitNoReturnsAndYesEndsWithTheProgressSaved() {
        // Seeds a finished guide, a level-3 car in slot 0, 50 exp and 9 diamonds, so the buy puts
        // its car in slot 1.
        GameHarness h = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 3);
            prefs.putInteger("carLevel0", 3);
            prefs.putString("exp", "50");
            prefs.putString("diamonds", "9");
        });
        h.frames(30);
        h.tap(GameHarness.field(h.game.gameScreen.gameStage, "buyCarBtn"));
        h.frames(30);
        // Coins are read after the buy; the restarted game must show this exact amount, compared
        // with compareTo since BigDecimal equals also weighs scale.
        BigDecimal coins = h.game.data.getCoin();
        int bought = h.game.data.gainCar(1).getCarLevel();
        assertTrue(bought > 0);

        h.keyDown(Input.Keys.ESCAPE);
        h.frames(30);
        assertTrue(h.layer(1) instanceof ExitStage);
        h.tap(GameHarness.field(h.layer(1), "cancelButton"));
        h.frames(30);
        assertNull(h.layer(1));
        assertTrue(GameHarness.<Boolean>field(Gdx.app, "running"));

        h.keyDown(Input.Keys.ESCAPE);
        h.frames(30);
        assertTrue(h.layer(1) instanceof ExitStage);
        h.tap(GameHarness.field(h.layer(1), "sureButton"));
        // Only one frame runs before the check, so the running flag must drop on the frame of the
        // confirming tap.
        h.frames(1);
        assertFalse(GameHarness.<Boolean>field(Gdx.app, "running"));

        // The desktop window then closes (pause, dispose); the next start finds the progress.
        h.restart();
        assertEquals(0, coins.compareTo(h.game.data.getCoin()));
        assertEquals(3, h.game.data.gainCar(0).getCarLevel());
        assertEquals(bought, h.game.data.gainCar(1).getCarLevel());
        assertEquals(9, h.game.data.getDiamonds().intValue());
        assertEquals(3, h.game.data.getMaxCarLevel());
        // The seeded 50 exp must come back as player level 2.
        assertEquals(2, h.game.data.getLevel());
    }
}
