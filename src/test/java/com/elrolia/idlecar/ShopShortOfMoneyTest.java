package com.elrolia.idlecar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.item.CarShopItem;
import com.elrolia.idlecar.group.page.CarShopPage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.function.BankStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop when coins, diamonds or free slots run short: a player with 30000 coins, 10 diamonds
 * and three of four slots taken.
 */
public class ShopShortOfMoneyTest {

    private GameHarness harness;

    @Test
    public void tooLittleMoneyBuysNothingAndFullSlotsAreReported() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("coin", "30000");
            prefs.putString("diamonds", "10");
            for (int i = 0; i < 3; i++) {
                prefs.putInteger("carLevel" + i, 1);
            }
        });
        harness.frames(30);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "shopBtn"));
        harness.frames(60);
        CarShopItem[] cars = GameHarness.field(GameHarness.find(harness.layer(1), CarShopPage.class), "carItems");

        // Level 8 costs more than 30000 coins: its button is shaded and a tap buys nothing.
        Actor coinButton8 = GameHarness.field(cars[7], "coinBuyBtn");
        assertTrue(((Actor) GameHarness.field(coinButton8, "shelter")).isVisible());
        harness.tap(coinButton8);
        assertEquals(0, harness.game.data.gainCar(3).getCarLevel());
        assertEquals(0, harness.game.data.getCoin().compareTo(new BigDecimal(30000)));

        // Level 10 costs 55 diamonds: the tap opens the bank instead.
        harness.drag(cars[8], cars[6]);
        harness.frames(120);
        harness.tap(GameHarness.field(cars[9], "diamondBuyBtn"));
        assertTrue(harness.layer(2) instanceof BankStage);
        assertEquals(0, harness.game.data.gainCar(3).getCarLevel());
        assertEquals(0, harness.game.data.getDiamonds().compareTo(BigDecimal.TEN));
        harness.frames(60);
        harness.tap(GameHarness.field(harness.layer(2), "closeImg"));
        harness.until(() -> harness.layer(2) == null);

        // Level 7 fills the last slot; the next purchase says there is no parking space.
        Actor coinButton7 = GameHarness.field(cars[6], "coinBuyBtn");
        ShopCarTest.tapWithRoll(harness, coinButton7, false);
        assertEquals(7, harness.game.data.gainCar(3).getCarLevel());
        BigDecimal coins = harness.game.data.getCoin();
        harness.frames(10);
        harness.tap(coinButton7);
        assertTrue(harness.layer(4) instanceof LogicStage);
        assertEquals("NO MORE PARKING SPACE", ((MyLabel) GameHarness.field(harness.layer(4), "describe")).getText().toString());
        assertEquals(0, harness.game.data.getCoin().compareTo(coins));
    }
}
