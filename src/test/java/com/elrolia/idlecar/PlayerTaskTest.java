package com.elrolia.idlecar;

import com.badlogic.gdx.Input;
import com.elrolia.idlecar.common.data_manager.DataService;
import com.elrolia.idlecar.common.data_worker.DataSaver;
import com.elrolia.idlecar.group.component.StaticCarCarComponent;
import com.elrolia.idlecar.group.item.task.TaskItem;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.function.TaskStage;
import com.elrolia.idlecar.util.FormatUtil;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PlayerTaskTest {

    private GameHarness game;

    @Test
    public void dailyTasksCountClaimOnceAndStartOverOnANewDay() {
        // Today the player has merged 9 cars, bought 4 and done the spin, speed and ad tasks.
        game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 8);
            prefs.putInteger("carLevel0", 2);
            prefs.putInteger("carLevel1", 2);
            prefs.putString("coin", "1000000");
            prefs.putInteger("mergeCarCountDaily", 9);
            prefs.putInteger("buyCarCountDaily", 4);
            prefs.putInteger("playSpinCountDaily", 2);
            prefs.putInteger("gainSpeedCountDaily", 4);
            prefs.putInteger("freeCarCountDaily", 3);
        });
        DataService data = game.game.data;
        game.frames(60);

        // The tenth merge and the fifth purchase finish the last two tasks, and with them all five.
        StaticCarCarComponent[] cars = GameHarness.field(game.game.gameScreen.gameStage, "staticCars");
        game.drag(cars[0], cars[1]);
        closeTipScreens();
        assertEquals(1, data.gainTaskDailyState(0));
        assertEquals(0, data.gainTaskDailyState(5));
        game.tap(GameHarness.field(game.game.gameScreen.gameStage, "buyCarBtn"));
        assertEquals(1, data.gainTaskDailyState(1));
        assertEquals(1, data.gainTaskDailyState(5));

        // The first visit shows a tip; tapping it clears the way to the rewards.
        game.tap(GameHarness.field(game.game.gameScreen.gameStage, "taskBtn"));
        game.until(() -> game.layer(1) instanceof TaskStage);
        BaseStage tasks = game.layer(1);
        game.until(() -> GameHarness.field(tasks, "guideTextUpGroup") != null);
        game.tap(GameHarness.field(tasks, "guideTextUpGroup"));
        game.frames(60);

        // The merge task pays 600 seconds of the best income, once.
        Object page = GameHarness.field(tasks, "taskPage");
        TaskItem merge = ((TaskItem[]) GameHarness.field(page, "taskItems"))[0];
        BigDecimal coins = data.getCoin().add(data.calculateMaxSecondCoin().multiply(new BigDecimal(600)));
        game.tap(GameHarness.field(merge, "rewardBtn"));
        assertEquals(0, coins.compareTo(data.getCoin()));
        assertEquals(2, data.gainTaskDailyState(0));
        game.tap(GameHarness.field(merge, "rewardBtn"));
        assertEquals(0, coins.compareTo(data.getCoin()));

        // The daily final reward gives 3 diamonds.
        BigDecimal diamonds = data.getDiamonds();
        game.tap(GameHarness.field(GameHarness.field(page, "finishTaskItem"), "rewardBtn"));
        assertEquals(diamonds.add(new BigDecimal(3)), data.getDiamonds());
        assertEquals(2, data.gainTaskDailyState(5));

        // Achievements: 30,000 coins earned reaches "EARN 10K COINS" for 5 diamonds, then the
        // next tier is shown.
        game.tap(GameHarness.field(tasks, "achievementButton"));
        game.frames(30);
        TaskItem coinAchievement = ((TaskItem[]) GameHarness.field(GameHarness.field(tasks, "achievementPage"), "achievementItems"))[1];
        game.tap(GameHarness.field(coinAchievement, "rewardBtn"));
        assertEquals(diamonds.add(new BigDecimal(8)), data.getDiamonds());
        assertEquals(1, data.getNowCoinLevel());
        assertEquals(0, data.gainTaskAchievementState(1));
        game.tap(GameHarness.field(tasks, "closeImg"));
        game.until(() -> game.layer(1) == null);

        // The player leaves the game and comes back two days later (the saved leaving time is
        // moved back): the daily list starts over, whatever the hour, and achievements stay.
        game.game.pause();
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        DataSaver.getDataSaver().putString("killDate", FormatUtil.DateToString(twoDaysAgo));
        game.game.resume();
        for (int id = 0; id < 6; id++) {
            assertEquals(0, data.gainTaskFinishCountById(id));
            assertEquals(0, data.gainTaskDailyState(id));
        }
        assertEquals(1, data.getNowCoinLevel());
    }

    /**
     * Leaves the upgrade screens a merge may bring with the phone's back key.
     */
    private void closeTipScreens() {
        game.frames(60);
        for (int i = 0; i < 10 && game.layer(3) != null; i++) {
            game.keyDown(Input.Keys.BACK);
            game.frames(60);
        }
        assertNull(game.layer(3));
    }
}
