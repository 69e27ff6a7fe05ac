package com.elrolia.idlecar;

import com.elrolia.idlecar.group.item.BankItem;
import com.elrolia.idlecar.group.item.PropItem;
import com.elrolia.idlecar.helper.PurchaseHelper;
import com.elrolia.idlecar.stage.banner.GainStage;
import com.elrolia.idlecar.stage.function.BankStage;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The bank on the desktop start, whose purchase helper is the host's unpaid stand-in: a player
 * with 100 diamonds and a level-5 car buys a diamond pack and the 4-hour time warp (90 diamonds).
 */
public class ShopBankTest {

    private GameHarness harness;

    @Test
    public void diamondPackGoesToTheStoreUnpaidAndTimeWarpPaysItsCoins() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("diamonds", "100");
            prefs.putInteger("carLevel0", 5);
        });
        List<Integer> billed = new ArrayList<>();
        PurchaseHelper store = harness.game.purchaseHelper;
        harness.game.purchaseHelper = new PurchaseHelper() {
            @Override
            public void billing(int id) {
                billed.add(id);
                store.billing(id);
            }
        };
        harness.frames(30);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "bankBtn"));
        harness.frames(90);
        assertTrue(harness.layer(1) instanceof BankStage);

        // The 60-diamond pack starts a purchase, which the store answers unpaid.
        BankItem[] packs = GameHarness.field(harness.layer(1), "diamondItems");
        harness.tap(GameHarness.field(packs[0], "priceBtn"));
        harness.frames(60);
        assertEquals(List.of(0), billed);
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(100)));
        assertNull(harness.layer(3));

        // Four hours of the best income, for 90 diamonds, with its gain screen.
        PropItem[] props = GameHarness.field(harness.layer(1), "propItems");
        BigDecimal coins = harness.game.data.getCoin();
        BigDecimal fourHours = harness.game.data.calculateMaxSecondCoin().multiply(new BigDecimal(14400));
        assertTrue(fourHours.signum() > 0);
        harness.tap(GameHarness.field(props[0], "buyBtn"));
        assertEquals(0, harness.game.data.getDiamonds().compareTo(BigDecimal.TEN));
        assertEquals(0, harness.game.data.getCoin().compareTo(coins.add(fourHours)));
        assertTrue(harness.layer(3) instanceof GainStage);
        assertEquals(8, (int) GameHarness.field(harness.layer(3), "type"));
        harness.frames(120);
        harness.tap(GameHarness.field(harness.layer(3), "clickTip"));
        harness.until(() -> harness.layer(3) == null);

        // With 10 diamonds left it is not bought again.
        harness.frames(30);
        harness.tap(GameHarness.field(props[0], "buyBtn"));
        harness.frames(30);
        assertEquals(0, harness.game.data.getDiamonds().compareTo(BigDecimal.TEN));
        assertEquals(0, harness.game.data.getCoin().compareTo(coins.add(fourHours)));
        assertNull(harness.layer(3));
    }
}
