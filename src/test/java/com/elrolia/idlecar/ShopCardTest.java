/*
 * Starts the game from a save with the guide done, best car level 12 and 100000 coins, buys level
 * 1 of both cards on the card screen, and checks their effect on income, prices and coins. It then
 * closes the card screen, steps through the two gain screens, and restarts the game to check that
 * both levels were saved. Layer 1 holds the card screen and layer 3 the gain screens.
 */
package com.elrolia.idlecar;

import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.item.card.DiscountCardItem;
import com.elrolia.idlecar.group.item.card.IncomeCardItem;
import com.elrolia.idlecar.stage.banner.GainDiscountCardStage;
import com.elrolia.idlecar.stage.banner.GainIncomeCardStage;
import com.elrolia.idlecar.stage.function.CardStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The card screen: level 1 of the income card (+10%, 5000 coins) and of the discount card (-2%,
 * 5000 coins), from data/buff/gain.csv and discount.csv.
 */
public class ShopCardTest {

    private GameHarness harness;

    @Test
    public void cardsShowTheirGainScreensAndRaiseIncomeAndCutPrices() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("coin", "100000");
        });
        harness.frames(30);
        // Read before any card is bought, so the later checks scale these unbuffed figures.
        BigDecimal income5 = harness.game.data.gainCarIncomeWithBuff(5);
        BigDecimal price7 = harness.game.data.gainCarPrice(7);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "cardBtn"));
        harness.frames(60);
        assertTrue(harness.layer(1) instanceof CardStage);

        harness.tap(GameHarness.find(harness.layer(1), IncomeCardItem.class).getIncomeButton());
        assertEquals(1, harness.game.data.getIncomeBuffLevel());
        // Income is compared as a double with 0.01 tolerance. For example, a base income of 200
        // must become 220 after the +10% card.
        assertEquals(income5.doubleValue() * 1.1, harness.game.data.gainCarIncomeWithBuff(5).doubleValue(), 0.01);

        harness.tap(GameHarness.field(GameHarness.find(harness.layer(1), DiscountCardItem.class), "coinBuyBtn"));
        assertEquals(1, harness.game.data.getDiscountBuffLevel());
        // The -2% card means a price of 1000 must drop to 980.
        assertEquals(price7.doubleValue() * 0.98, harness.game.data.gainCarPrice(7).doubleValue(), 0.01);
        // 100000 - 5000 - 5000 = 90000. compareTo is used because BigDecimal.equals would also
        // compare scale.
        assertEquals(0, harness.game.data.getCoin().compareTo(new BigDecimal(100000 - 5000 - 5000)));

        // The gain screens wait for the card screen to close, then come one after the other.
        harness.tap(GameHarness.field(harness.layer(1), "closeImg"));
        // No gain screen appears while the card screen is open, so the test waits until layer 3
        // holds one.
        harness.until(() -> harness.layer(3) != null);
        assertTrue(harness.layer(3) instanceof GainIncomeCardStage);
        assertEquals("10%", ((MyLabel) GameHarness.field(harness.layer(3), "count")).getText().toString());
        // The income screen must be gone before the discount screen takes layer 3.
        closeGainScreen();
        harness.until(() -> harness.layer(3) != null);
        assertTrue(harness.layer(3) instanceof GainDiscountCardStage);
        assertEquals("2%", ((MyLabel) GameHarness.field(harness.layer(3), "count")).getText().toString());
        closeGainScreen();

        // The cards are kept in the saved game.
        harness.restart();
        // These values are read back from the saved game after the restart, not from the instance
        // that bought the cards.
        assertEquals(1, harness.game.data.getIncomeBuffLevel());
        assertEquals(1, harness.game.data.getDiscountBuffLevel());
    }

    /**
     * Waits 120 frames before tapping clickTip, then waits until layer 3 is empty, so the next
     * screen or check starts with no gain screen open.
     */
    private void closeGainScreen() {
        harness.frames(120);
        harness.tap(GameHarness.field(harness.layer(3), "clickTip"));
        harness.until(() -> harness.layer(3) == null);
    }
}
