package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.dialog.SpeedStage;
import com.elrolia.idlecar.util.FormatUtil;
import org.junit.Test;

import java.math.BigDecimal;

import static com.elrolia.idlecar.MainScreenBuyMergeTest.assertAmount;
import static com.elrolia.idlecar.MainScreenBuyMergeTest.car;
import static com.elrolia.idlecar.MainScreenBuyMergeTest.gameActor;
import static com.elrolia.idlecar.MainScreenBuyMergeTest.savedGame;
import static com.elrolia.idlecar.MainScreenBuyMergeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cars on the track earn coins, come back when tapped, and run faster under the speed-up buff.
 */
public class MainScreenRaceTest {

    private GameHarness harness;

    private MainGame game;

    /**
     * Drags a parked car to the middle of the track (stage point 360, 800, well inside the track
     * area above the slots) and lets go.
     */
    private void dragToTrack(Actor car) {
        Vector2 from = harness.screenCenter(car);
        Vector2 to = car.getStage().stageToScreenCoordinates(new Vector2(360, 800));
        harness.touchDown(from.x, from.y);
        harness.frames(1);
        for (int i = 1; i <= 5; i++) {
            Gdx.input.getInputProcessor().touchDragged((int) (from.x + (to.x - from.x) * i / 5),
                    (int) (from.y + (to.y - from.y) * i / 5), 0);
            harness.frames(1);
        }
        harness.touchUp(to.x, to.y);
        harness.frames(1);
    }

    /**
     * Laps paid to a car of the given level over some seconds of game time, in frames of 1/20 s.
     */
    private int lapsPaid(int level, int seconds) {
        BigDecimal before = game.data.getCoin();
        harness.setFrameTime(0.05f);
        harness.frames(seconds * 20);
        harness.setFrameTime(1 / 60f);
        BigDecimal earned = game.data.getCoin().subtract(before);
        return earned.divide(game.data.gainCarIncomeWithBuff(level)).intValueExact();
    }

    @Test
    public void carOnTheTrackEarnsItsIncomeEachLapAndComesBackWhenTapped() {
        harness = start(savedGame(1, 2));
        game = harness.game;

        dragToTrack(car(harness, 0));
        assertTrue(game.data.gainCar(0).isRunning());

        // A level-1 car laps in 10 s; its first lap ends a little before that.
        assertEquals(2, lapsPaid(1, 25));
        Label coins = GameHarness.field(gameActor(harness, "coinInfo"), "totalCoin");
        assertEquals(FormatUtil.BigDecimalTo6BitString(game.data.getCoin()), coins.getText().toString());

        harness.tap(car(harness, 0));
        harness.frames(30);
        assertFalse(game.data.gainCar(0).isRunning());
        assertEquals(1, game.data.gainCar(0).getCarLevel());
        assertEquals(0, lapsPaid(1, 25));
    }

    @Test
    public void aCarFindsNoLaneWhenAllAreTaken() {
        harness = start(savedGame(1, 2));
        game = harness.game;
        assertEquals(1, game.data.getLine());

        dragToTrack(car(harness, 0));
        dragToTrack(car(harness, 1));

        assertEquals(1, ((LogicStage) harness.layer(4)).getType());
        assertTrue(game.data.gainCar(0).isRunning());
        assertFalse(game.data.gainCar(1).isRunning());
    }

    @Test
    public void speedUpBuffDoublesTheLapsForItsTime() {
        // 150 exp: player level 3, where the speed-up button opens.
        harness = start(savedGame(1).andThen(prefs -> {
            prefs.putString("exp", "150");
            prefs.putString("diamonds", "5");
        }));
        game = harness.game;
        dragToTrack(car(harness, 0));

        harness.tap(gameActor(harness, "speedBtn"));
        BaseStage speedStage = harness.layer(1);
        assertTrue(speedStage instanceof SpeedStage);
        Actor diamondBtn = GameHarness.field(speedStage, "diamondBtn");
        // The dialog hides its buttons as it opens, then pops them in one by one.
        harness.until(() -> !diamondBtn.isVisible());
        harness.until(() -> diamondBtn.isVisible() && !diamondBtn.hasActions());
        harness.tap(diamondBtn);
        assertAmount(BigDecimal.ZERO, game.data.getDiamonds());
        assertTrue(game.data.getSpeedBuffTime() > 140);
        harness.tap(GameHarness.field(speedStage, "closeImg"));
        harness.until(() -> harness.layer(1) == null);

        assertEquals(4, lapsPaid(1, 20));
        harness.setFrameTime(1);
        harness.until(() -> game.data.getSpeedBuffTime() == 0);
        assertEquals(2, lapsPaid(1, 20));
    }
}
