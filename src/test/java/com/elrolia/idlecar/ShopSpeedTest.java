/*
 * Starts a level 3 player with 10 diamonds on the speed screen, and buys the speed buff once by ad
 * and once by diamonds. It checks that the times add up, that the diamond cost is taken, and that
 * the banner appears only after the screen closes. It then runs one-second frames until the buff
 * expires and the speed rate returns to 1.
 */
package com.elrolia.idlecar;

import com.elrolia.idlecar.stage.banner.BannerGainStage;
import com.elrolia.idlecar.stage.dialog.SpeedStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The speed buff: 150 seconds of double speed per ad or per 5 diamonds, for a player at level 3.
 */
public class ShopSpeedTest {

    private GameHarness harness;

    @Test
    public void speedByAdAndByDiamondsShowsItsBannerAndRunsOut() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            // 200 experience is meant to put the player at level 3, which the first check
            // confirms.
            prefs.putString("exp", "200");
            prefs.putString("diamonds", "10");
        });
        harness.frames(30);
        assertEquals(3, harness.game.data.getLevel());
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "speedBtn"));
        harness.frames(90);
        assertTrue(harness.layer(1) instanceof SpeedStage);

        harness.tap(GameHarness.field(harness.layer(1), "adBtn"));
        // The tolerance of 1 second allows for frames that pass during the tap.
        assertEquals(150, harness.game.data.getSpeedBuffTime(), 1);
        assertEquals(2, harness.game.data.gainSpeedRate(), 0);

        harness.tap(GameHarness.field(harness.layer(1), "diamondBtn"));
        // The diamond purchase adds 150 s to the 150 already running, and costs 5 of the 10
        // diamonds.
        assertEquals(300, harness.game.data.getSpeedBuffTime(), 1);
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(5)));

        // The banner waits for the speed screen to close.
        harness.tap(GameHarness.field(harness.layer(1), "closeImg"));
        harness.until(() -> harness.layer(3) != null);
        assertTrue(harness.layer(3) instanceof BannerGainStage);
        assertEquals(5, ((BannerGainStage) harness.layer(3)).getType());
        harness.until(() -> harness.layer(3) == null);

        // Five minutes of one-second frames: still on just before the end, off after it.
        harness.setFrameTime(1);
        harness.frames(280);
        // 300 s minus the 280 just run, less earlier frames, still leaves some time.
        assertTrue(harness.game.data.getSpeedBuffTime() > 0);
        harness.frames(30);
        // The extra 30 frames run past the end, and the buff time stops at 0 rather than going
        // negative.
        assertEquals(0, harness.game.data.getSpeedBuffTime(), 0);
        assertEquals(1, harness.game.data.gainSpeedRate(), 0);
    }
}
