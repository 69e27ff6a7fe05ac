/*
 * Plays the car slots of the game screen on the desktop harness. Each test starts from a saved
 * game built by savedGame, acts by tapping or dragging the game stage's staticCars components and
 * actors, then checks the game data, the shown actors and the tip layer. Slot levels are read from
 * the game data, where 0 marks an empty slot, and money is compared as BigDecimal values through
 * assertAmount.
 */
package com.elrolia.idlecar;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.group.component.StaticCarCarComponent;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.upgrade.CarUpgradeStage;
import com.elrolia.idlecar.stage.upgrade.PlayerUpgradeStage;
import com.elrolia.idlecar.util.FormatUtil;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying a car, merging and swapping cars, the dustbin.
 */
public class MainScreenBuyMergeTest {

    private GameHarness harness;

    private MainGame game;

    /**
     * A saved game past the guides, with cars of the given levels parked in slots 0, 1, ... The
     * guide's level-2 car has been reached. The player has 4 slots and 1 lane at levels 1 and 2.
     */
    static Consumer<Preferences> savedGame(int... levels) {
        // Only the guide keys, maxCarLevel and one carLevel key per given level are written; the
        // harness clears the preferences on each start.
        return prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 2);
            for (int i = 0; i < levels.length; i++) {
                prefs.putInteger("carLevel" + i, levels[i]);
            }
        };
    }

    static GameHarness start(Consumer<Preferences> save) {
        GameHarness harness = GameHarness.startToGameScreen(save);
        // Half a second more (30 frames at 1/60 s) once the game screen shows, before the test
        // acts.
        harness.frames(30);
        return harness;
    }

    static StaticCarCarComponent car(GameHarness harness, int slot) {
        StaticCarCarComponent[] cars = GameHarness.field(harness.game.gameScreen.gameStage, "staticCars");
        return cars[slot];
    }

    static Actor gameActor(GameHarness harness, String name) {
        return GameHarness.field(harness.game.gameScreen.gameStage, name);
    }

    static void assertAmount(BigDecimal expected, BigDecimal actual) {
        // compareTo rather than equals, since BigDecimal.equals also compares scale: 50 and 50.00
        // differ by equals but compare as 0.
        assertEquals(expected + " expected, was " + actual, 0, expected.compareTo(actual));
    }

    private int level(int slot) {
        return game.data.gainCar(slot).getCarLevel();
    }

    /**
     * Taps the OK button of the tip screen once it has popped in, and waits for the screen to go.
     */
    private void tapOk() {
        BaseStage screen = harness.layer(3);
        Actor ok = GameHarness.field(screen, "backButton");
        // Waits until the button shows and its pop-in actions are done, so the tap hits it where
        // it rests.
        harness.until(() -> ok.isVisible() && !ok.hasActions());
        harness.frames(2);
        harness.tap(ok);
        // Done once layer 3 holds another stage or none, such as the next queued tip.
        harness.until(() -> harness.layer(3) != screen);
    }

    @Test
    public void buyCarButtonTakesThePriceAndParksTheCarInTheFirstFreeSlot() {
        // Three cars in slots 0 to 2 leave slot 3, the last of four, free.
        harness = start(savedGame(2, 2, 1));
        game = harness.game;
        // Level and price are read before the tap, to compare after it.
        int level = game.data.gainQuickCarLevel();
        BigDecimal price = game.data.gainCarPrice(level);
        BigDecimal coins = game.data.getCoin();

        harness.tap(gameActor(harness, "buyCarBtn"));
        harness.frames(30);

        assertAmount(coins.subtract(price), game.data.getCoin());
        assertEquals(level, level(3));
        Actor skin = GameHarness.field(car(harness, 3), "skin");
        assertTrue(car(harness, 3).isVisible() && skin.isVisible());
        // The next car of that level costs more, and the button says so.
        assertTrue(game.data.gainCarPrice(level).compareTo(price) > 0);
        Label priceLabel = GameHarness.field(gameActor(harness, "buyCarBtn"), "priceLab");
        assertEquals(FormatUtil.BigDecimalTo5BitString(game.data.gainCarPrice(level)), priceLabel.getText().toString());
    }

    @Test
    public void buyCarButtonSaysSoAndTakesNothingWhenSlotsAreFullOrCoinsShort() {
        // All four slots are full and 50 coins are too few for a car.
        harness = start(savedGame(2, 2, 1, 1)
                .andThen(prefs -> prefs.putString("coin", "50")));
        game = harness.game;
        Actor buy = gameActor(harness, "buyCarBtn");

        harness.tap(buy);
        // With the slots full the tap sets the logic overlay to type 0 and takes no coins.
        assertEquals(0, ((LogicStage) harness.layer(4)).getType());
        assertAmount(new BigDecimal("50"), game.data.getCoin());

        // A merge frees slot 3, but 50 coins buy nothing.
        harness.drag(car(harness, 3), car(harness, 2));
        // Waits for the merge: slot 3's level-1 car dropped on slot 2's level-1 car makes level 2
        // in slot 2 and empties slot 3.
        harness.until(() -> level(2) == 2 && level(3) == 0);
        harness.tap(buy);
        harness.frames(5);
        // A different overlay type, 8, once a slot is free but coins are short; still no car in
        // slot 3.
        assertEquals(8, ((LogicStage) harness.layer(4)).getType());
        assertAmount(new BigDecimal("50"), game.data.getCoin());
        assertEquals(0, level(3));
    }

    @Test
    public void mergingMakesTheNextLevelAndShowsTheCarAndPlayerUpgrades() {
        // 100 exp: player level 2, 20 short of level 3; a level-3 car brings 30.
        harness = start(savedGame(2, 2)
                .andThen(prefs -> prefs.putString("exp", "100")));
        game = harness.game;
        int ports = game.data.getPort();

        // Merging the two level-2 cars gives level 3, above the saved best of 2, so the car
        // upgrade screen comes first; 100 + 30 = 130 exp reaches player level 3.
        harness.drag(car(harness, 1), car(harness, 0));
        harness.until(() -> harness.layer(3) instanceof CarUpgradeStage);
        assertEquals(3, level(0));
        assertEquals(0, level(1));
        assertEquals(3, game.data.getMaxCarLevel());
        assertEquals(3, game.data.getLevel());

        tapOk();
        harness.until(() -> harness.layer(3) instanceof PlayerUpgradeStage);
        // The level-up reward is paid when its screen is closed: one more slot and 5 diamonds.
        assertEquals(ports, game.data.getPort());
        tapOk();
        assertEquals(ports + 1, game.data.getPort());
        assertAmount(new BigDecimal("5"), game.data.getDiamonds());
    }

    @Test
    public void anotherLevelSwapsAndALevelAlreadyReachedMergesWithoutAnUpgradeScreen() {
        harness = start(savedGame(1, 2, 1));
        game = harness.game;

        // Unequal levels: dropping slot 0's car on slot 1 swaps them.
        harness.drag(car(harness, 0), car(harness, 1));
        harness.frames(30);
        assertEquals(2, level(0));
        assertEquals(1, level(1));

        // Equal levels merge into slot 1 at level 2, a level already reached.
        harness.drag(car(harness, 2), car(harness, 1));
        harness.until(() -> level(1) == 2);
        // A second of frames gives any upgrade screen time to appear before checking that none
        // did.
        harness.frames(60);
        assertEquals(0, level(2));
        assertEquals(2, game.data.getMaxCarLevel());
        assertNull(harness.layer(3));
        assertTrue(game.tipList.isEmpty());
    }

    @Test
    public void dustbinTakesTheCarOutOfItsSlotForItsRecoverPrice() {
        harness = start(savedGame(2, 2, 1));
        game = harness.game;
        BigDecimal coins = game.data.getCoin();
        // The recover price of a level-2 car, read before the drag.
        BigDecimal recover = game.data.calculateRecoverCoin(2);

        harness.drag(car(harness, 0), gameActor(harness, "dustbin"));
        harness.frames(30);

        assertEquals(0, level(0));
        assertFalse(car(harness, 0).isVisible());
        assertAmount(coins.add(recover), game.data.getCoin());
    }
}
