/*
 * Checks that with only 4 diamonds, choosing to pay for the flying gift by diamonds opens the bank
 * on top of the gift dialog. Diamonds, queued gift cars and the income buff must stay unchanged.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.stage.dialog.AirplaneStage;
import com.elrolia.idlecar.stage.function.BankStage;
import org.junit.Test;

import java.util.Queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Error path: too few diamonds for the gift opens the bank and pays nothing.
 */
public class MainScreenGiftShortTest {

    @Test
    public void tooFewDiamondsOpenTheBankAndPayNothing() {
        GameHarness h = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 5);
            prefs.putInteger("carLevel0", 5);
            prefs.putString("diamonds", "4");
        });
        Actor box = GameHarness.field(h.game.gameScreen.gameStage, "giftBoxSpineActor");
        // Whole-second frames make the wait for the gift short; the 1/60 s frame is restored
        // before the tap so the dialog opens in normal steps.
        h.setFrameTime(1);
        h.until(box::isVisible);
        h.setFrameTime(1 / 60f);
        h.frames(30);
        h.tap(box);
        h.frames(60);
        assertTrue(h.layer(1) instanceof AirplaneStage);

        h.tap(GameHarness.field(h.layer(1), "diamondBtn"));
        h.frames(30);
        assertTrue(h.layer(1) instanceof AirplaneStage);
        assertTrue(h.layer(2) instanceof BankStage);
        assertEquals(4, h.game.data.getDiamonds().intValue());
        // carGift is the player's queue of waiting gift cars, which must stay empty when nothing
        // was paid.
        assertEquals(0, GameHarness.<Queue<Integer>>field(CurrentPlayer.getPlayer(), "carGift").size());
        assertEquals(0, h.game.data.getTempIncomeBuffTime(), 0);
    }
}
