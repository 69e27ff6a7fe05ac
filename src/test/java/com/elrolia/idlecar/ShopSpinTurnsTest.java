package com.elrolia.idlecar;

import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.function.BankStage;
import com.elrolia.idlecar.stage.function.SpinStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The spin wheel with no free turn left (the next one due in 100 s) and 3 diamonds, less than a
 * spin's 5.
 */
public class ShopSpinTurnsTest {

    private GameHarness harness;

    @Test
    public void withNoTurnsAndFewDiamondsNothingSpinsUntilATurnComesBack() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putBoolean("spinGuide", true);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("diamonds", "3");
            prefs.putInteger("spinAdFreeTimes", 0);
            prefs.putFloat("spinAdRecoverTime", 100);
        });
        harness.frames(30);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "spinBtn"));
        harness.frames(120);
        SpinStage spin = (SpinStage) harness.layer(1);

        // The free-turn button counts 0 of 3 and does nothing.
        assertEquals("FREE (0/3)", ((MyLabel) GameHarness.field(GameHarness.field(spin, "adBtn"), "content")).getText().toString());
        harness.tap(GameHarness.field(spin, "adBtn"));
        harness.frames(60);
        assertEquals(0, (int) GameHarness.field(spin, "spinState"));
        assertNull(harness.layer(3));

        // A diamond spin with too few diamonds opens the bank instead.
        harness.tap(GameHarness.field(spin, "diamondBtn"));
        assertTrue(harness.layer(2) instanceof BankStage);
        assertEquals(0, (int) GameHarness.field(spin, "spinState"));
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(3)));
        harness.frames(60);
        harness.tap(GameHarness.field(harness.layer(2), "closeImg"));
        harness.until(() -> harness.layer(2) == null);

        // A free turn comes back after its time (100 s less the moments of the start).
        int due = (int) harness.game.data.getSpinAdRecoverTime();
        harness.setFrameTime(1);
        harness.frames(due - 10);
        assertEquals(0, harness.game.data.getSpinAdFreeTimes());
        harness.frames(20);
        assertEquals(1, harness.game.data.getSpinAdFreeTimes());
    }
}
