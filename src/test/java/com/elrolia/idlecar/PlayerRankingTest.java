package com.elrolia.idlecar;

import com.badlogic.gdx.math.Vector2;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data_manager.DataService;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.function.RankingStage;
import com.elrolia.idlecar.util.FormatUtil;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlayerRankingTest {

    private GameHarness game;

    @Test
    public void thePlayerStandsAmongTheRankedByTotalCoinsAndMovesUpAsCoinsGrow() {
        // Ranking is unlocked (a level 20 car); two level 20 cars run on the track.
        game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 20);
            for (int i = 0; i < 2; i++) {
                prefs.putInteger("carLevel" + i, 20);
                prefs.putBoolean("running" + i, true);
            }
        });
        DataService data = game.game.data;
        game.frames(60);

        BaseStage ranking = openRanking();
        // The first visit shows a tip, tapped away.
        game.until(() -> GameHarness.field(ranking, "guideTextUpGroup") != null);
        game.tap(GameHarness.field(ranking, "guideTextUpGroup"));
        game.frames(60);

        // The top list runs from the most coins down; the player, below it, has a row of their
        // own (checked in openRanking).
        for (int row = 1; row < 100; row++) {
            assertTrue(data.getRankItem(row).getTotalCoin().compareTo(data.getRankItem(row + 1).getTotalCoin()) >= 0);
        }
        assertEquals(data.getRankItem(1).getName(), label(((Object[]) GameHarness.field(ranking, "famousRankingItems"))[0], "nameLab"));
        assertTrue(data.getRankItem(100).getTotalCoin().compareTo(data.getTotalCoin()) > 0);
        int place = data.getPlayerRanking();
        assertTrue(place > 100);
        game.tap(GameHarness.field(ranking, "closeImg"));
        game.until(() -> game.layer(1) == null);

        // Two minutes of racing raise the total coins, and the player moves up.
        BigDecimal total = data.getTotalCoin();
        game.setFrameTime(0.5f);
        game.frames(240);
        game.setFrameTime(1 / 60f);
        assertTrue(data.getTotalCoin().compareTo(total) > 0);
        openRanking();
        assertTrue(data.getPlayerRanking() < place);
    }

    /**
     * Taps the ranking button and checks the player's own row as the screen opens, while the
     * racing cars have not yet changed the totals.
     */
    private BaseStage openRanking() {
        Vector2 button = game.screenCenter(GameHarness.field(game.game.gameScreen.gameStage, "rankingBtn"));
        game.touchDown(button.x, button.y);
        game.frames(1);
        game.touchUp(button.x, button.y);
        BaseStage ranking = game.layer(1);
        assertTrue(ranking instanceof RankingStage);
        Object own = GameHarness.field(ranking, "playerItem");
        assertEquals(game.game.data.getName(), label(own, "nameLab"));
        assertEquals(FormatUtil.IntegerToCommaSplitString(game.game.data.getPlayerRanking()), label(own, "rankingLab"));
        assertEquals(FormatUtil.BigDecimalTo6BitString(game.game.data.getTotalCoin()), label(own, "coinLab"));
        game.frames(60);
        return ranking;
    }

    private static String label(Object item, String name) {
        return ((MyLabel) GameHarness.field(item, name)).getText().toString();
    }
}
