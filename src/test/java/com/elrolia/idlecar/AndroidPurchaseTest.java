package com.elrolia.idlecar;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dm.doodlestorelibrary.DoodleStore;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.item.BankItem;
import com.elrolia.idlecar.stage.banner.GainDiamondStage;
import com.elrolia.idlecar.stage.function.BankStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.elrolia.idlecar.GameHarness.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidPurchaseTest {

    @Test
    public void aDiamondPackBoughtInTheBankIsGivenOnlyOncePaid() {
        Context context = RuntimeEnvironment.getApplication();
        // A player past the last steps of both guides.
        AndroidHarness.guideDone().commit();
        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        MainGame game = android.activity.game;
        android.play(1000);

        android.tap(field(android.layer(0), "bankBtn"));
        android.play(1000);
        BankStage bank = (BankStage) android.layer(1);
        // Reached through private fields: the bank's diamondItems array, then the first item's
        // priceBtn.
        Actor firstPackPrice = field(((BankItem[]) field(bank, "diamondItems"))[0], "priceBtn");

        // The store stand-in answers unpaid: nothing is given.
        android.tap(firstPackPrice);
        android.play(500);
        assertEquals("0", game.data.getDiamonds().toString());
        // Layer 3 stays empty: no gain tip was opened.
        assertNull(android.layer(3));

        DoodleStore.setPaid(true);
        android.tap(firstPackPrice);
        android.play(1000);
        assertEquals("60", game.data.getDiamonds().toString());
        // The amount is saved as a string under the "diamonds" key.
        assertEquals("60", context.getSharedPreferences("idle_dmc", Context.MODE_PRIVATE).getString("diamonds", ""));
        assertTrue(android.layer(3) instanceof GainDiamondStage);
        assertEquals(60, (int) field(android.layer(3), "count"));
        assertEquals("60", ((MyLabel) field(field(bank, "topItem"), "diamondCount")).getText().toString());
    }
}
