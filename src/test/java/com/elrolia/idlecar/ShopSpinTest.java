/*
 * Opens the spin wheel for the first time, dismisses its tip, and plays one free turn by ad and
 * one turn for diamonds. Before each draw it reseeds MathUtils.random with a seed picked by
 * seedDrawing, so the wheel must land on the wanted prize. prizeUnderTheArrow reads the result
 * back from the reel, and the diamond and speed totals confirm that the prize was paid. Layer 1
 * holds the wheel and layer 3 the gain screen.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.elrolia.idlecar.group.SlotMachineGroup;
import com.elrolia.idlecar.stage.banner.GainStage;
import com.elrolia.idlecar.stage.function.SpinStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The spin wheel, opened for the first time (with its tip) by a player whose best car is level
 * 12. Prizes are rows of data/wheel.csv: 3 is 150 s of speed, 4 is 10 diamonds.
 */
public class ShopSpinTest {

    private GameHarness harness;

    @Test
    public void spinsByFreeTurnAndByDiamondsStopOnThePrizeAndPayIt() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("diamonds", "20");
        });
        harness.frames(30);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "spinBtn"));
        harness.frames(120);
        assertTrue(harness.layer(1) instanceof SpinStage);
        // The first opening shows a tip group, which is tapped away before the buttons are used.
        harness.tap(GameHarness.field(harness.layer(1), "guideTextUpGroup"));
        harness.frames(60);

        // A free turn: the ad plays, then the wheel turns.
        Vector2 ad = harness.screenCenter(GameHarness.field(harness.layer(1), "adBtn"));
        // Press and release are separate touch events, one frame apart, rather than a single tap.
        harness.touchDown(ad.x, ad.y);
        harness.frames(1);
        harness.touchUp(ad.x, ad.y);
        // The seed must be in place before the wheel makes its draw.
        MathUtils.random.setSeed(seedDrawing(4, true));
        harness.until(() -> harness.layer(3) != null);
        assertEquals(4, prizeUnderTheArrow());
        assertEquals(24, (int) GameHarness.field(harness.layer(3), "type"));
        // 20 diamonds plus the 10-diamond prize gives 30.
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(30)));
        // One free turn has been used up.
        assertEquals(2, harness.game.data.getSpinAdFreeTimes());
        closeGainScreen();

        // A spin for 5 diamonds.
        Vector2 diamond = harness.screenCenter(GameHarness.field(harness.layer(1), "diamondBtn"));
        harness.touchDown(diamond.x, diamond.y);
        harness.frames(1);
        MathUtils.random.setSeed(seedDrawing(3, false));
        // The seed is set between press and release, so it is already in place for the draw that
        // the release starts.
        harness.touchUp(diamond.x, diamond.y);
        harness.until(() -> harness.layer(3) != null);
        assertEquals(3, prizeUnderTheArrow());
        assertEquals(17, (int) GameHarness.field(harness.layer(3), "type"));
        // 30 minus the 5-diamond cost gives 25.
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(25)));
        // The speed prize gives 150 s of speed.
        assertEquals(150, harness.game.data.getSpeedBuffTime(), 1);
    }

    /**
     * A seed whose first MathUtils.random(weight sum - 1) falls in the prize's share of the ad or
     * diamond weights.
     */
    private long seedDrawing(int prize, boolean ad) {
        // The ad and diamond turns draw from separate weight tables, so the sum and shares come
        // from whichever table the turn uses.
        int sum = ad ? harness.game.data.calculateSpinAdWeightSum() : harness.game.data.calculateSpinDiamondWeightSum();
        int from = 0;
        // from is the total weight of the rows before the prize, and to is where the prize's own
        // share ends. For example, with weights 2, 3, 5 and prize 1, the range is [2, 5) out of a
        // sum of 10.
        for (int i = 0; i < prize; i++) {
            from += ad ? harness.game.data.getSpinAdWeight(i) : harness.game.data.getSpinDiamondWeight(i);
        }
        int to = from + (ad ? harness.game.data.getSpinAdWeight(prize) : harness.game.data.getSpinDiamondWeight(prize));
        long seed = 0;
        // draw starts at -1 so the loop runs at least once. Seeds are tried from 1 upward until
        // the first nextInt(sum) falls in [from, to). This matches MathUtils.random(sum - 1),
        // which is nextInt(sum) on RandomXS128.
        for (int draw = -1; draw < from || draw >= to; ) {
            draw = new RandomXS128(++seed).nextInt(sum);
        }
        return seed;
    }

    /**
     * The prize (wheel.csv row) of the reel item centred under the arrow.
     */
    private int prizeUnderTheArrow() {
        Group reel = GameHarness.field(GameHarness.find(harness.layer(1), SlotMachineGroup.class), "scrollGroup");
        for (Actor item : reel.getChildren()) {
            // The reel holds other actors as well, so only SlotItem children are considered.
            if (item.getClass().getSimpleName().equals("SlotItem")
                    && Math.abs(item.getX() + item.getWidth() / 2 - reel.getWidth() / 2) < 1) {
                return GameHarness.field(item, "index");
            }
        }
        // Fails the test when the reel has stopped with no item centred.
        throw new AssertionError("no prize under the arrow");
    }

    private void closeGainScreen() {
        harness.frames(120);
        harness.tap(GameHarness.field(harness.layer(3), "clickTip"));
        harness.until(() -> harness.layer(3) == null);
        // The extra 30 frames let the wheel screen settle before its next button is pressed.
        harness.frames(30);
    }
}
