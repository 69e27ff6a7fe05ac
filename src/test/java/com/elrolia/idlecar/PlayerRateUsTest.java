/*
 * Checks that the rate-us dialog, opened from the player screen, asks for the store page exactly
 * once and leaves the dialog open, then closes back to the game screen. A counting wrapper
 * replaces the game's util helper before any tap. Layer 1 holds the player screen and layer 2 the
 * dialog.
 */
package com.elrolia.idlecar;

import com.elrolia.idlecar.helper.UtilHelper;
import com.elrolia.idlecar.stage.dialog.RateUsStage;
import com.elrolia.idlecar.stage.function.PlayerStage;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlayerRateUsTest {

    @Test
    public void ratingAsksTheHelperForTheStorePageAndClosingReturnsToTheGame() {
        GameHarness game = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 3);
            prefs.putInteger("carLevel0", 3);
        });
        // Installed before the first tap, so that the rate button's request during the test
        // reaches the counter.
        StorePageHelper helper = new StorePageHelper(game.game.utilHelper);
        game.game.utilHelper = helper;
        game.frames(60);

        game.tap(GameHarness.field(GameHarness.field(game.game.gameScreen.gameStage, "topItem"), "playerItem"));
        game.until(() -> game.layer(1) instanceof PlayerStage);
        game.frames(60);
        game.tap(GameHarness.field(game.layer(1), "rateUsBtn"));
        game.until(() -> game.layer(2) instanceof RateUsStage);
        game.frames(60);

        game.tap(GameHarness.field(game.layer(2), "button"));
        // One tap gives one request, and rating does not close the dialog by itself.
        assertEquals(1, helper.storePages);
        assertTrue(game.layer(2) instanceof RateUsStage);

        game.tap(GameHarness.field(game.layer(2), "closeImg"));
        game.until(() -> game.layer(2) == null);
        assertTrue(game.layer(1) instanceof PlayerStage);
        game.tap(GameHarness.field(game.layer(1), "closeImg"));
        game.until(() -> game.layer(1) == null);
        // Closing both screens must not open anything on layer 3.
        assertNull(game.layer(3));
        // Still 1, so closing the dialog and the player screen asks for the store page no more
        // times.
        assertEquals(1, helper.storePages);
    }

    /**
     * The desktop's log-only helper, counting the requests for the store page.
     */
    private static class StorePageHelper extends UtilHelper {
        /**
         * The helper that was installed before; each of the three overrides passes its call on to
         * it.
         */
        private final UtilHelper desktop;
        private int storePages;

        StorePageHelper(UtilHelper desktop) {
            this.desktop = desktop;
        }

        @Override
        public boolean launchAppDetail() {
            // Counted before delegating, so the count rises even if the wrapped call throws.
            storePages++;
            return desktop.launchAppDetail();
        }

        @Override
        public void flurry(String key, String content, String value) {
            desktop.flurry(key, content, value);
        }

        @Override
        public Map<String, Float> GainMemoryInfo() {
            return desktop.GainMemoryInfo();
        }
    }
}
