package com.elrolia.idlecar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.stage.function.OfflineStage;
import com.elrolia.idlecar.util.FormatUtil;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * After time away the offline-earnings dialog offers the earnings, paid once when collected:
 * single by closing it or by the back key, double by watching an ad.
 */
public class MainScreenOfflineTest {

    private GameHarness h;

    /**
     * One level-3 car racing.
     */
    @Before
    public void start() {
        h = GameHarness.startToGameScreen(prefs -> {
            GameHarness.guideDone(prefs);
            prefs.putInteger("maxCarLevel", 3);
            prefs.putInteger("carLevel0", 3);
            prefs.putBoolean("running0", true);
        });
    }

    @Test
    public void offlineEarningsArePaidOnceSingleOrDoubleByAd() {
        BigDecimal earnings = awayHalfAnHour();
        BigDecimal coins = h.game.data.getCoin();
        h.tap(GameHarness.field(h.layer(1), "closeImg"));
        h.frames(60);
        assertNull(h.layer(1));
        assertPaid(earnings, coins);

        // Starting again straight away offers nothing more.
        h.restart();
        h.frames(60);
        assertNull(h.layer(1));
        assertEquals(0, h.game.data.getFirstOfflineCoin().signum());

        earnings = awayHalfAnHour();
        coins = h.game.data.getCoin();
        h.tap(GameHarness.field(h.layer(1), "offlineAdButton"));
        h.frames(60);
        assertNull(h.layer(1));
        assertPaid(earnings.multiply(new BigDecimal(2)), coins);
    }

    @Test
    public void backKeyPaysTheSingleAmountOnce() {
        BigDecimal earnings = awayHalfAnHour();
        BigDecimal coins = h.game.data.getCoin();
        h.keyDown(Input.Keys.BACK);
        h.frames(60);
        assertNull(h.layer(1));
        assertPaid(earnings, coins);
    }

    @Test
    public void aSpeedBuffLeftAtQuitSpeedsUpOnlyItsOwnPartOfTheTimeAway() {
        BigDecimal plain = awayHalfAnHour();
        h.tap(GameHarness.field(h.layer(1), "closeImg"));
        h.frames(60);

        // Ten minutes of the speed buff are left at quitting.
        Gdx.app.postRunnable(() -> Gdx.app.getPreferences("idle_dmc").putFloat("speedBuffTime", 600f));
        BigDecimal buffed = awayHalfAnHour();
        // The buff doubles the income of its ten minutes; the other twenty earn as before.
        assertEquals(plain.doubleValue() * (600 * 2 + 1200) / 1800, buffed.doubleValue(), plain.doubleValue() / 100);
    }

    /**
     * Quits, moves the saved quit time ("killDate") half an hour back before the next start reads
     * it, starts again and returns the earnings the offline dialog shows.
     */
    private BigDecimal awayHalfAnHour() {
        String quitTime = FormatUtil.DateToString(new Date(System.currentTimeMillis() - 30 * 60 * 1000));
        // Quitting saves the time of quitting; this runs on the first frame after it.
        Gdx.app.postRunnable(() -> Gdx.app.getPreferences("idle_dmc").putString("killDate", quitTime));
        h.restart();
        h.until(() -> h.layer(1) instanceof OfflineStage);
        h.frames(60);
        BigDecimal earnings = h.game.data.getFirstOfflineCoin();
        assertTrue(earnings.signum() > 0);
        assertEquals("+" + FormatUtil.BigDecimalTo6BitString(earnings),
                GameHarness.<Label>field(h.layer(1), "offLineCoinCount").getText().toString());
        return earnings;
    }

    /**
     * The car keeps racing meanwhile, so at most one lap's income may come on top.
     */
    private void assertPaid(BigDecimal paid, BigDecimal coinsBefore) {
        BigDecimal gained = h.game.data.getCoin().subtract(coinsBefore);
        assertTrue(gained + " for " + paid, gained.compareTo(paid) >= 0
                && gained.compareTo(paid.add(h.game.data.gainCarIncomeWithBuff(3))) <= 0);
        assertEquals(0, h.game.data.getFirstOfflineCoin().signum());
    }
}
