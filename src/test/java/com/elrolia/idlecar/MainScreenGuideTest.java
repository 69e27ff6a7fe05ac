/*
 * Plays a new player through the guide: tapping the welcome text, opening the first car's box,
 * racing it, buying a second car, calling the first back, merging both into a level-2 car, closing
 * the car-upgrade screen and racing again. After that the guide, its hand, text and shelter are
 * gone. Once each text is tapped away, the test checks that the hand is shown for the next step.
 * The helpers read the guide text and hand from the game stage and drag a car onto the track in
 * steps.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.common.data.CarSet;
import com.elrolia.idlecar.group.guide.GuideTextGroup;
import com.elrolia.idlecar.stage.main.AbstractGameStage;
import com.elrolia.idlecar.stage.upgrade.CarUpgradeStage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A new player is led by the guide hand and texts through buying, merging and racing.
 */
public class MainScreenGuideTest {

    private GameHarness h;
    private AbstractGameStage stage;

    @Test
    public void newPlayerIsLedThroughBuyingMergingAndRacingUntilTheGuideEnds() {
        h = GameHarness.startToGameScreen();
        stage = h.game.gameScreen.gameStage;
        Actor[] cars = GameHarness.field(stage, "staticCars");
        h.frames(30);

        assertTrue(guideText().startsWith("Welcome"));
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        // The guide buys the first car: its box drops into slot 0 and the hand points at it.
        assertEquals(1, car(0).getCarLevel());
        assertFalse(car(0).isClick());
        // 30000 start coins minus a 100-coin car gives 29900 here and 29800 after the second buy.
        assertEquals(29900, h.game.data.getCoin().intValue());
        assertTrue(handShown());

        h.tap(cars[0]);
        h.frames(120);
        assertTrue(car(0).isClick());
        assertTrue(guideText().startsWith("Put the car in the track"));
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        assertTrue(handShown());

        dragToTrack(cars[0]);
        assertTrue(car(0).isRunning());
        assertTrue(handShown());

        h.tap(GameHarness.field(stage, "buyCarBtn"));
        h.frames(30);
        assertEquals(1, car(1).getCarLevel());
        assertEquals(29800, h.game.data.getCoin().intValue());
        assertTrue(guideText().startsWith("Get your car back"));
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        assertTrue(handShown());

        h.tap(cars[0]);
        h.frames(60);
        assertFalse(car(0).isRunning());
        assertTrue(guideText().startsWith("Merge the two idle cars"));
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        assertTrue(handShown());

        h.drag(cars[1], cars[0]);
        h.frames(120);
        assertEquals(2, car(0).getCarLevel());
        assertEquals(0, car(1).getCarLevel());
        // The new car level shows the car-upgrade screen first; the guide goes on once it closes.
        assertTrue(h.layer(3) instanceof CarUpgradeStage);
        h.frames(300);
        h.tap(GameHarness.field(h.layer(3), "backButton"));
        h.frames(60);
        assertTrue(guideText().startsWith("The car earns money"));
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        assertTrue(handShown());

        dragToTrack(cars[0]);
        assertTrue(car(0).isRunning());
        h.frames(120);
        // Two seconds after the second race starts, the guide must be over.
        assertFalse(stage.isGuide());
        assertNull(guideText());
        assertFalse(handShown());
        assertFalse(((Actor) GameHarness.field(stage, "guideShelter")).isVisible());

        // With the position flag false the text slides in at its own height, not at the centre.
        GuideTextGroup text = GameHarness.field(stage, "guideTextGroup");
        text.setType("Welcome", false);
        h.frames(30);
        // With the flag false the display must rest at y 800.
        assertEquals(800, ((Actor) GameHarness.field(text, "display")).getY(), 0);
    }

    private CarSet.Car car(int slot) {
        return h.game.data.gainCar(slot);
    }

    /**
     * The guide's text while it shows, else null.
     */
    private String guideText() {
        Actor text = GameHarness.field(stage, "guideTextGroup");
        // A hidden text group counts as no text, so the end of the guide can be checked as null.
        if (!text.isVisible()) {
            return null;
        }
        return ((Label) GameHarness.field(text, "label")).getText().toString();
    }

    private boolean handShown() {
        Actor hand = GameHarness.field(stage, "guideHand");
        // The hand counts as shown only while it is on a stage and visible, so a hand taken off
        // the stage reads as hidden whatever its visible flag.
        return hand.getStage() != null && hand.isVisible();
    }

    /**
     * Drags a parked car to a point on the race track (stage 360, 800).
     */
    private void dragToTrack(Actor car) {
        Vector2 from = h.screenCenter(car);
        Vector2 to = stage.stageToScreenCoordinates(new Vector2(360, 800));
        h.touchDown(from.x, from.y);
        h.frames(1);
        // Five drag events move the touch a fifth of the way each; for i = 2 it is at from + 0.4 ×
        // (to − from), and the last event lands on the target.
        for (int i = 1; i <= 5; i++) {
            Gdx.input.getInputProcessor().touchDragged((int) (from.x + (to.x - from.x) * i / 5),
                    (int) (from.y + (to.y - from.y) * i / 5), 0);
            h.frames(1);
        }
        h.touchUp(to.x, to.y);
        // Thirty frames after letting go pass before the caller checks that the car is running.
        h.frames(30);
    }
}
