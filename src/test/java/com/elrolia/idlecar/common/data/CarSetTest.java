/*
 * Gives two car slots a level, sets one of them running mid-race, and restarts the game. It then
 * checks that level, running state, lane and next path index are all read back from the save.
 */
package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.GameHarness;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarSetTest {

    @Test
    public void slotsSurviveASaveAndARead() {
        GameHarness harness = GameHarness.startToGameScreen(GameHarness::guideDone);
        CarSet.Car parked = harness.game.data.gainCar(2);
        parked.setCarLevel(4);
        CarSet.Car racing = harness.game.data.gainCar(5);
        racing.setCarLevel(7);
        racing.setRunning(true);
        int lane = racing.getLineNo();
        // The 30 frames move the running car along its path, so the saved next index is a value
        // reached during the race.
        harness.frames(30);
        int node = racing.getNextIndex();

        harness.restart();

        CarSet.Car parkedAgain = harness.game.data.gainCar(2);
        CarSet.Car racingAgain = harness.game.data.gainCar(5);
        assertEquals(4, parkedAgain.getCarLevel());
        // A slot that was never set running must read back as parked.
        assertFalse(parkedAgain.isRunning());
        assertEquals(7, racingAgain.getCarLevel());
        assertTrue(racingAgain.isRunning());
        assertEquals(lane, racingAgain.getLineNo());
        assertEquals(node, racingAgain.getNextIndex());
        // Cars read back count as opened, so their skins show and they can be dragged.
        assertTrue(racingAgain.isClick());
        // Slot 0 was never filled, so it reads back at level 0.
        assertEquals(0, harness.game.data.gainCar(0).getCarLevel());
    }
}
