package com.elrolia.idlecar;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrolia.idlecar.group.item.CarShopItem;
import com.elrolia.idlecar.group.page.CarShopPage;
import com.elrolia.idlecar.stage.banner.GainFreeCarStage;
import com.elrolia.idlecar.stage.function.FreeUpgradeStage;
import com.elrolia.idlecar.stage.function.ShopStage;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The car shop: a player whose best car is level 12 (coins up to level 8, an ad car at 9,
 * diamonds at 10) buys one car each way, then takes the free-upgrade offer.
 */
public class ShopCarTest {

    private GameHarness harness;

    @Test
    public void buysCarsIntoFreeSlotsForCoinsDiamondsAnAdAndTheFreeUpgrade() {
        harness = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 12);
            prefs.putString("coin", "100000000");
            prefs.putString("diamonds", "100");
        });
        harness.frames(30);
        harness.tap(GameHarness.field(harness.game.gameScreen.gameStage, "shopBtn"));
        harness.frames(60);
        assertTrue(harness.layer(1) instanceof ShopStage);
        CarShopItem[] cars = GameHarness.field(GameHarness.find(harness.layer(1), CarShopPage.class), "carItems");

        // The list: levels 1-8 for coins, 9 for an ad, 10 for diamonds, 11-12 locked by level,
        // 13 on unknown.
        assertShows(cars[7], "coinBuyBtn");
        assertShows(cars[8], "adFreeButton");
        assertShows(cars[9], "diamondBuyBtn");
        assertShows(cars[10], "levelLockedButton");
        assertShows(cars[12], "lockedBuyBtn");

        // Coins: level 7 lands in the first free slot and its next price goes up.
        BigDecimal price7 = harness.game.data.gainCarPrice(7);
        tapWithRoll(harness, GameHarness.field(cars[6], "coinBuyBtn"), false);
        assertEquals(7, harness.game.data.gainCar(0).getCarLevel());
        assertEquals(0, harness.game.data.getCoin().compareTo(new BigDecimal("100000000").subtract(price7)));
        assertTrue(harness.game.data.gainCarPrice(7).compareTo(price7) > 0);

        // Scroll the list up a row, as a finger would, to reach levels 9 and 10.
        harness.drag(cars[8], cars[6]);
        harness.frames(120);

        harness.tap(GameHarness.field(cars[9], "diamondBuyBtn"));
        assertEquals(10, harness.game.data.gainCar(1).getCarLevel());
        assertEquals(0, harness.game.data.getDiamonds().compareTo(new BigDecimal(100 - 55)));

        // The ad car comes after the ad, with its gain screen.
        harness.tap(GameHarness.field(cars[8], "adFreeButton"));
        harness.frames(2);
        assertEquals(9, harness.game.data.gainCar(2).getCarLevel());
        assertTrue(harness.layer(3) instanceof GainFreeCarStage);
        closeGainScreen();

        // Buying the coin-permit level can roll the free-upgrade offer; after its ad the bought
        // level-8 car becomes a level 9.
        tapWithRoll(harness, GameHarness.field(cars[7], "coinBuyBtn"), true);
        harness.frames(120);
        assertTrue(harness.layer(2) instanceof FreeUpgradeStage);
        assertEquals(8, harness.game.data.gainCar(3).getCarLevel());
        harness.tap(GameHarness.field(harness.layer(2), "button"));
        harness.frames(2);
        assertEquals(9, harness.game.data.gainCar(3).getCarLevel());
        assertTrue(harness.layer(3) instanceof GainFreeCarStage);

        // The cars are kept in the saved game.
        harness.restart();
        assertEquals(7, harness.game.data.gainCar(0).getCarLevel());
        assertEquals(10, harness.game.data.gainCar(1).getCarLevel());
        assertEquals(9, harness.game.data.gainCar(2).getCarLevel());
        assertEquals(9, harness.game.data.gainCar(3).getCarLevel());
    }


    private static void assertShows(CarShopItem car, String button) {
        for (String name : new String[]{"coinBuyBtn", "diamondBuyBtn", "adFreeButton", "levelLockedButton", "lockedBuyBtn"}) {
            assertEquals(name, name.equals(button), ((Actor) GameHarness.field(car, name)).isVisible());
        }
    }

    /**
     * Taps a coin button with the free-upgrade roll (MathUtils.random(99) < 15) made to hit or
     * miss, by seeding the game's random just before the release that buys.
     */
    static void tapWithRoll(GameHarness harness, Actor button, boolean hit) {
        long seed = 0;
        while ((new RandomXS128(seed).nextInt(100) < 15) != hit) {
            seed++;
        }
        Vector2 p = harness.screenCenter(button);
        harness.touchDown(p.x, p.y);
        harness.frames(1);
        MathUtils.random.setSeed(seed);
        harness.touchUp(p.x, p.y);
        harness.frames(1);
    }

    private void closeGainScreen() {
        harness.frames(120);
        harness.tap(GameHarness.field(harness.layer(3), "clickTip"));
        harness.until(() -> harness.layer(3) == null);
    }
}
