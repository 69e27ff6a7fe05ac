package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.group.component.StaticCarCarComponent;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gift cars waiting from earlier drop into free slots as boxes, a free box drops into a
 * slot over time, and a tapped box opens to show its car.
 */
public class MainScreenFreeBoxTest {

    @Test
    public void giftBoxesDropIntoFreeSlotsAndOpenWhenTapped() {
        GameHarness h = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 3);
            prefs.putInteger("carLevel0", 3);
            prefs.putInteger("carGift0", 2);
            prefs.putInteger("carGift1", 2);
        });
        h.frames(10);
        // Slot 0 is taken; the two waiting gift cars drop as closed boxes into slots 1 and 2.
        assertEquals(2, h.game.data.gainCar(1).getCarLevel());
        assertEquals(2, h.game.data.gainCar(2).getCarLevel());
        assertFalse(h.game.data.gainCar(1).isClick());
        assertEquals(-1, h.game.data.gainACarGift());

        Actor[] cars = GameHarness.field(h.game.gameScreen.gameStage, "staticCars");
        assertFalse(((Actor) GameHarness.field(cars[1], "skin")).isVisible());
        h.tap(cars[1]);
        h.frames(90);
        assertTrue(h.game.data.gainCar(1).isClick());
        assertTrue(((Actor) GameHarness.field(cars[1], "skin")).isVisible());

        // A free box drops into the last free slot within 20 to 30 seconds.
        h.setFrameTime(1);
        h.until(() -> h.game.data.gainCar(3).getCarLevel() != 0);
        assertEquals(1, h.game.data.gainCar(3).getCarLevel());
        assertFalse(h.game.data.gainCar(3).isClick());

        // A box dropped there again without auto-open, as the first-box guide drops one, waits for
        // a tap: the earlier box's 5 s timer does not open it.
        ((StaticCarCarComponent) cars[3]).playBoxDropAnimation(1, false);
        h.frames(240);
        assertFalse(h.game.data.gainCar(3).isClick());
    }
}
