package com.elrolia.idlecar;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.group.component.StaticCarCarComponent;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.banner.UnlockStage;
import com.elrolia.idlecar.stage.dialog.AirplaneStage;
import com.elrolia.idlecar.stage.dialog.SpeedStage;
import com.elrolia.idlecar.stage.function.CardStage;
import com.elrolia.idlecar.stage.function.RankingStage;
import com.elrolia.idlecar.stage.function.SpinStage;
import com.elrolia.idlecar.stage.function.TaskStage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProgressUnlockTest {

    private GameHarness game;

    @Test
    public void eachFeatureUnlocksAtItsLevelAndThenOpensItsScreen() {
        game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putBoolean("rankingGuide", true);
            prefs.putBoolean("taskGuide", true);
            prefs.putBoolean("spinGuide", true);
            prefs.putInteger("maxCarLevel", 4);
            int[] levels = {4, 4, 5, 6, 7, 8, 9};
            for (int i = 0; i < levels.length; i++) {
                prefs.putInteger("carLevel" + i, levels[i]);
            }
        });
        game.frames(60);

        // Locked: speed (player level 3) and cards (a level 10 car) say how they unlock; the
        // ranking, task and spin buttons are not shown yet, and no gift comes.
        assertEquals(1, game.game.data.getLevel());
        assertEquals(10, messageOnTapping("speedBtn"));
        assertEquals(9, messageOnTapping("cardBtn"));
        assertFalse(gameActor("rankingBtn").isVisible());
        assertFalse(gameActor("taskBtn").isVisible());
        assertFalse(gameActor("spinBtn").isVisible());
        Actor gift = gameActor("giftGirlSpineActor");
        game.setFrameTime(0.5f);
        game.frames(140);
        game.setFrameTime(1 / 60f);
        assertFalse(gift.isVisible());

        // With a level 5 car the gift comes within a minute and opens its screen.
        merge(0, 1);
        backOutOfUpgradeScreens();
        game.setFrameTime(0.5f);
        game.until(() -> gift.isVisible() && gift.getActions().size == 0);
        game.setFrameTime(1 / 60f);
        game.tap(gift);
        game.until(() -> game.layer(1) instanceof AirplaneStage);
        close();
        merge(2, 1); // a level 6 car
        backOutOfUpgradeScreens();

        // Each merge to 7, 8 and 9 shows the unlock screen, then the button opens its screen.
        merge(3, 1);
        assertEquals(0, unlockScreenType());
        opensAndCloses("rankingBtn", RankingStage.class);
        assertFalse(gameActor("taskBtn").isVisible());

        merge(4, 1);
        assertEquals(1, unlockScreenType());
        opensAndCloses("taskBtn", TaskStage.class);
        assertFalse(gameActor("spinBtn").isVisible());

        merge(5, 1);
        assertEquals(2, unlockScreenType());
        opensAndCloses("spinBtn", SpinStage.class);

        // The merges raised the player to level 3 and the last one makes a level 10 car.
        assertTrue(game.game.data.getLevel() >= 3);
        opensAndCloses("speedBtn", SpeedStage.class);
        merge(6, 1);
        backOutOfUpgradeScreens();
        assertEquals(10, game.game.data.getMaxCarLevel());
        opensAndCloses("cardBtn", CardStage.class);
    }

    private <T extends Actor> T gameActor(String name) {
        return GameHarness.field(game.game.gameScreen.gameStage, name);
    }

    private int messageOnTapping(String name) {
        game.tap(gameActor(name));
        assertTrue(game.layer(4) instanceof LogicStage);
        assertNull(game.layer(1));
        int type = ((LogicStage) game.layer(4)).getType();
        game.until(() -> game.layer(4) == null);
        return type;
    }

    private void merge(int from, int to) {
        StaticCarCarComponent[] cars = GameHarness.field(game.game.gameScreen.gameStage, "staticCars");
        game.drag(cars[from], cars[to]);
    }

    /**
     * Leaves the car and player upgrade screens that follow a merge with the phone's back key.
     */
    private void backOutOfUpgradeScreens() {
        for (int i = 0; i < 20 && !(game.layer(3) instanceof UnlockStage); i++) {
            game.frames(30);
            if (game.layer(3) != null && !(game.layer(3) instanceof UnlockStage)) {
                game.keyDown(Input.Keys.BACK);
            }
        }
    }

    /**
     * The unlock screen's type (0 ranking, 1 task, 2 spin), once it has closed by itself.
     */
    private int unlockScreenType() {
        backOutOfUpgradeScreens();
        BaseStage unlock = game.layer(3);
        assertTrue(unlock instanceof UnlockStage);
        game.until(() -> game.layer(3) == null);
        return GameHarness.field(unlock, "type");
    }

    private void opensAndCloses(String name, Class<? extends BaseStage> screen) {
        assertTrue(gameActor(name).isVisible());
        game.tap(gameActor(name));
        game.until(() -> screen.isInstance(game.layer(1)));
        close();
    }

    private void close() {
        game.frames(60);
        game.tap(GameHarness.field(game.layer(1), "closeImg"));
        game.until(() -> game.layer(1) == null);
    }
}
