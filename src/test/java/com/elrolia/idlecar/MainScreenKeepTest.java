/*
 * Checks that progress survives a restart: a new player with 7 seeded diamonds follows the guide
 * until the first car's box is opened. After the game restarts, coins, diamonds, the single
 * level-1 car, levels and the guide step must read the same, and the guide resumes at the racing
 * text instead of the welcome.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.common.data.Guide;
import com.elrolia.idlecar.stage.main.AbstractGameStage;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Quitting and starting again keeps coins, diamonds, cars, levels and guide progress.
 */
public class MainScreenKeepTest {

    @Test
    public void quittingAndStartingAgainKeepsTheProgress() {
        GameHarness h = GameHarness.startToGameScreen(prefs -> prefs.putString("diamonds", "7"));
        AbstractGameStage stage = h.game.gameScreen.gameStage;
        h.frames(30);
        // A new player follows the guide: the first car is bought and its box opened.
        h.tap(GameHarness.field(stage, "guideTextGroup"));
        h.frames(30);
        h.tap(((Actor[]) GameHarness.field(stage, "staticCars"))[0]);
        h.frames(120);
        assertTrue(guideText(stage).startsWith("Put the car in the track"));
        // 29900 is the start coins after the guide's first purchase.
        assertEquals(29900, h.game.data.getCoin().intValue());
        // The guide step is saved here to compare with the one the restarted game loads.
        int guideStep = Guide.getGuideData().getCarGuideId();

        h.restart();
        h.frames(30);
        assertEquals(29900, h.game.data.getCoin().intValue());
        assertEquals(7, h.game.data.getDiamonds().intValue());
        assertEquals(1, h.game.data.gainCar(0).getCarLevel());
        assertEquals(0, h.game.data.gainCar(1).getCarLevel());
        assertEquals(1, h.game.data.getMaxCarLevel());
        assertEquals(1, h.game.data.getLevel());
        // The guide goes on where it was left, not from the welcome.
        assertEquals(guideStep, Guide.getGuideData().getCarGuideId());
        // Read again so the checks see the stage of the restarted game, not the one from before.
        stage = h.game.gameScreen.gameStage;
        assertFalse(GameHarness.<Boolean>field(stage, "welcomeTipGuide"));
        assertTrue(guideText(stage).startsWith("Put the car in the track"));
    }

    private static String guideText(AbstractGameStage stage) {
        Actor text = GameHarness.field(stage, "guideTextGroup");
        // Fails at once when the text is hidden, where the guide test's helper would return null.
        assertTrue(text.isVisible());
        return ((Label) GameHarness.field(text, "label")).getText().toString();
    }
}
