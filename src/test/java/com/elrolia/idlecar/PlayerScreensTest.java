/*
 * Checks the player screen against seeded preferences: name, level, leaderboard rank, total coins
 * and picture. The picture is changed through the chooser on layer 2 and checked again after a
 * restart. The glory screen shows how many rank thresholds sixth place reaches. A second test
 * renames the player with typed keys. Each test assigns the shared game field before calling
 * openPlayerScreen, which reads it.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data_manager.DataService;
import com.elrolia.idlecar.group.item.GloryItem;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.function.GloryStage;
import com.elrolia.idlecar.stage.function.HeadChooseStage;
import com.elrolia.idlecar.stage.function.PlayerStage;
import com.elrolia.idlecar.util.FormatUtil;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlayerScreensTest {

    /**
     * Assigned at the start of each test.
     */
    private GameHarness game;

    @Test
    public void playerScreenShowsTheProfileKeepsTheChosenPictureAndGloryShowsRanksReached() {
        // A leaderboard that stands still, with (100 - row) million coins in each row: the
        // player's 95.5 million is sixth.
        game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 7);
            prefs.putInteger("headId", 0);
            prefs.putString("totalCoin", "95500000");
            for (int row = 0; row <= 100; row++) {
                // Rows 0 to 4 hold 100, 99, 98, 97 and 96 million, the five values above 95.5
                // million.
                prefs.putString("totalCoin" + row, (100 - row) + "000000");
                prefs.putString("secondCoin" + row, "0");
            }
            prefs.putInteger("playerFlag", 100);
        });
        DataService data = game.game.data;
        game.frames(60);
        BaseStage player = openPlayerScreen();

        assertEquals(data.getName(), text(player, "name"));
        assertEquals("Lv. 1", text(player, "level"));
        assertEquals("6", text(player, "rankingLab"));
        // The expected text comes from the same formatter, so the check does not depend on how
        // 95,500,000 is printed.
        assertEquals(FormatUtil.BigDecimalTo6BitString(new BigDecimal(95500000)), text(player, "totalMoney"));
        // With headId 0 the picture's region is named "1". After headId 1 it is "2", one above the
        // stored index.
        assertEquals("1", headShown(player));

        // The second picture, chosen and confirmed, shows at once.
        game.tap(GameHarness.field(player, "head"));
        game.until(() -> game.layer(2) instanceof HeadChooseStage);
        game.frames(60);
        BaseStage heads = game.layer(2);
        game.tap(((MyImage[]) GameHarness.field(heads, "heads"))[1]);
        game.tap(GameHarness.field(heads, "okButton"));
        // Waits for the chooser to close before reading the stored id.
        game.until(() -> game.layer(2) == null);
        assertEquals(1, data.getHeadId());
        assertEquals("2", headShown(player));

        // Glory: sixth place reaches the top 10, 20, 50, 100, 500, 1000 and 5000, not the top 1,
        // 3 and 5.
        game.tap(GameHarness.field(player, "collectionBtn"));
        game.until(() -> game.layer(2) instanceof GloryStage);
        BaseStage glory = game.layer(2);
        assertTrue(text(glory, "countLab").endsWith("7/10[]"));
        GloryItem[] items = GameHarness.field(glory, "gloryItems");
        for (int type = 0; type < items.length; type++) {
            // Items are taken in threshold order: types 0 to 2 (top 1, 3 and 5) must be disabled
            // and every later type enabled.
            assertEquals(type >= 3, GameHarness.field(items[type], "enable"));
        }
        game.frames(60);
        game.tap(GameHarness.field(glory, "closeImg"));
        game.until(() -> game.layer(2) == null);

        // The picture is kept after a restart.
        game.restart();
        game.frames(60);
        // A fresh player screen on the restarted game, so the picture has to come from what was
        // saved.
        assertEquals("2", headShown(openPlayerScreen()));
    }

    @Test
    public void renameTakesTheTypedNameAndBackspaceRemovesOneCharacter() {
        game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putString("name", "Ann");
        });
        game.frames(60);
        BaseStage player = openPlayerScreen();
        game.tap(GameHarness.field(player, "renameIcon"));
        // Starting from "Ann": B and o give "AnnBo", the two backspaces return it to "Ann", and o,
        // b give "Annob". Typing appends to the current name.
        for (char c : "Bo\b\bob".toCharArray()) {
            // Keys go straight to the current input processor, as a keyboard would send them.
            Gdx.input.getInputProcessor().keyTyped(c);
        }
        game.tap(GameHarness.field(player, "renameConfirm"));
        assertEquals("Annob", game.game.data.getName());
        assertEquals("Annob", text(player, "name"));
    }

    private BaseStage openPlayerScreen() {
        game.tap(GameHarness.field(GameHarness.field(game.game.gameScreen.gameStage, "topItem"), "playerItem"));
        game.until(() -> game.layer(1) instanceof PlayerStage);
        game.frames(60);
        // Nothing is open above the player screen.
        assertNull(game.layer(2));
        return game.layer(1);
    }

    private static String text(BaseStage stage, String label) {
        // Fails with a ClassCastException if the named field is not a MyLabel.
        return ((MyLabel) GameHarness.field(stage, label)).getText().toString();
    }

    /**
     * The atlas name of the player's picture: "1" for the first, "2" for the second.
     */
    private static String headShown(BaseStage player) {
        MyImage head = GameHarness.field(player, "head");
        // Unwraps the drawable to its atlas sprite, so the head image must be drawn from an atlas
        // region.
        return ((TextureAtlas.AtlasSprite) ((SpriteDrawable) head.getDrawable()).getSprite()).getAtlasRegion().name;
    }
}
