package com.elrolia.idlecar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dm.doodlestorelibrary.DoodleStore;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.item.BankItem;
import com.elrolia.idlecar.stage.BaseStage;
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
        play(android, 1000);

        tap(android, field(layer(game, 0), "bankBtn"));
        play(android, 1000);
        BankStage bank = (BankStage) layer(game, 1);
        Actor firstPackPrice = field(((BankItem[]) field(bank, "diamondItems"))[0], "priceBtn");

        // The store stand-in answers unpaid: nothing is given.
        tap(android, firstPackPrice);
        play(android, 500);
        assertEquals("0", game.data.getDiamonds().toString());
        assertNull(layer(game, 3));

        DoodleStore.setPaid(true);
        tap(android, firstPackPrice);
        play(android, 1000);
        assertEquals("60", game.data.getDiamonds().toString());
        assertEquals("60", context.getSharedPreferences("idle_dmc", Context.MODE_PRIVATE).getString("diamonds", ""));
        assertTrue(layer(game, 3) instanceof GainDiamondStage);
        assertEquals(60, (int) field(layer(game, 3), "count"));
        assertEquals("60", ((MyLabel) field(field(bank, "topItem"), "diamondCount")).getText().toString());
    }

    private static BaseStage layer(MainGame game, int index) {
        return ((BaseStage[]) field(game.gameScreen, "stageList"))[index];
    }

    /**
     * Taps the centre of an actor with touches sent to the launcher's view, as the phone does.
     */
    private static void tap(AndroidHarness android, Actor actor) {
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        View view = ((AndroidGraphics) android.activity.getGraphics()).getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        android.frames(1);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        android.frames(1);
    }

    /**
     * Plays frames for a while: the game's clock is the real one.
     */
    private static void play(AndroidHarness android, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            android.frames(1);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
