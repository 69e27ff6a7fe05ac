package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.stage.dialog.AirplaneStage;
import org.junit.Test;

import java.util.Queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The gift flies by and, tapped, opens its dialog, whose reward is paid by an ad, by
 * diamonds, or not at all when declined.
 */
public class MainScreenGiftTest {

    private GameHarness h;

    @Test
    public void theGiftIsPaidByAdOrByDiamondsAndNotWhenDeclined() {
        // Gifts fly from max car level 5; every slot is taken, so a car gift waits in the queue.
        h = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 5);
            prefs.putInteger("carLevel0", 5);
            prefs.putInteger("carLevel1", 4);
            prefs.putInteger("carLevel2", 3);
            prefs.putInteger("carLevel3", 2);
            prefs.putString("diamonds", "20");
        });

        int gift = openGift();
        int queued = queuedGiftCars();
        float buff = h.game.data.getTempIncomeBuffTime();
        h.tap(GameHarness.field(h.layer(1), "adBtn"));
        // A second tap while the dialog slides out pays nothing more.
        h.tap(GameHarness.field(h.layer(1), "adBtn"));
        h.frames(30);
        assertPaid(gift, queued, buff);
        assertEquals(20, h.game.data.getDiamonds().intValue());

        gift = openGift();
        queued = queuedGiftCars();
        buff = h.game.data.getTempIncomeBuffTime();
        h.tap(GameHarness.field(h.layer(1), "diamondBtn"));
        h.frames(30);
        assertPaid(gift, queued, buff);
        assertEquals(15, h.game.data.getDiamonds().intValue());

        openGift();
        queued = queuedGiftCars();
        buff = h.game.data.getTempIncomeBuffTime();
        h.tap(GameHarness.field(h.layer(1), "closeImg"));
        h.frames(30);
        assertNull(h.layer(1));
        assertEquals(queued, queuedGiftCars());
        assertTrue(h.game.data.getTempIncomeBuffTime() <= buff);
        assertEquals(15, h.game.data.getDiamonds().intValue());
    }

    /**
     * Waits for the gift to fly in, taps it and returns the gift its dialog offers (0 income
     * buff, 1 four cars).
     */
    private int openGift() {
        Actor box = GameHarness.field(h.game.gameScreen.gameStage, "giftBoxSpineActor");
        h.setFrameTime(1);
        h.until(() -> box.isVisible() && h.layer(3) == null);
        h.setFrameTime(1 / 60f);
        h.frames(30);
        h.tap(box);
        h.frames(60);
        assertTrue(h.layer(1) instanceof AirplaneStage);
        return GameHarness.field(h.layer(1), "giftType");
    }

    private void assertPaid(int gift, int queuedBefore, float buffBefore) {
        assertNull(h.layer(1));
        if (gift == 1) {
            assertEquals(queuedBefore + 4, queuedGiftCars());
        } else {
            assertEquals(buffBefore + 60, h.game.data.getTempIncomeBuffTime(), 1);
        }
    }

    private int queuedGiftCars() {
        return GameHarness.<Queue<Integer>>field(CurrentPlayer.getPlayer(), "carGift").size();
    }

}
