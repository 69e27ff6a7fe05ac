/*
 * Drives the Android launcher under Robolectric through a pause with a saved game, then checks the
 * reminder alarms it schedules, the notifications their broadcasts post and that a resume clears
 * both. The default time zone is moved so the device clock reads 00:30, which lets reminder times
 * be checked as wall-clock hours; restoreZone puts the JVM-wide zone back after the test. Alarms
 * are keyed by the integer "id" extra of each alarm's intent, and the same numbers then name the
 * posted notifications.
 */
package com.elrolia.idlecar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidHarness.GL20Check.class)
public class AndroidNotificationTest {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Captured when the test instance is built, before the test changes the JVM-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pauseSetsTheRemindersAReminderOpensTheGameAndResumeCancelsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // A player who has used two of the three free spins.
        context.getSharedPreferences("idle_dmc", Context.MODE_PRIVATE).edit()
                .putBoolean("playerGuideFinish", true).putBoolean("carGuideFinish", true)
                .putInt("spinAdFreeTimes", 1).commit();
        // A time zone where it is 00:30, so the offline reminder, due in 90 minutes, falls at night.
        long now = System.currentTimeMillis();
        // Chosen so that now plus the offset is 00:30 modulo a day: at 14:00 UTC, 30 min minus 14
        // h is -13.5 h, floorMod gives 10.5 h, and 14:00 + 10.5 h is 00:30. It is below a day, so
        // it fits an int.
        int offset = (int) Math.floorMod(30 * MINUTE - now, DAY);
        // An offset past 12 h becomes the equal negative one, keeping it within a real zone's
        // span: at 10:00 UTC, 14.5 h becomes -9.5 h.
        TimeZone.setDefault(new SimpleTimeZone(offset > 12 * HOUR ? (int) (offset - DAY) : offset, "night"));
        // Built after the zone change, since a SimpleDateFormat takes the default zone when it is
        // made.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");

        AndroidHarness android = new AndroidHarness();
        android.untilGameScreen();
        android.frames(10);
        android.controller.pause();
        // The alarms are read only once the backend has logged the pause.
        untilGameAnswered("paused");

        ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
        Map<Integer, Long> alarms = new HashMap<>();
        Map<Integer, PendingIntent> broadcasts = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            // An intent without the extra reads as id 0, and a repeated id keeps only its last
            // alarm.
            int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0);
            alarms.put(id, alarm.getTriggerAtMs());
            broadcasts.put(id, alarm.operation);
        }
        // offline 3, call-back 1, and one spin reminder for each spin used: 20, 21
        assertEquals(Set.of(3, 1, 20, 21), alarms.keySet());
        // The offline reminder due 90 minutes after 00:30 lands at 00:30 + 7.5 h = 08:00 instead;
        // the minute of slack covers the time between now and the game's own clock reading.
        assertEquals("08:00", clock.format(alarms.get(3)));
        assertEquals(7.5 * HOUR, alarms.get(3) - now, MINUTE);
        assertEquals("11:00", clock.format(alarms.get(1)));
        assertEquals(3 * DAY + 10.5 * HOUR, alarms.get(1) - now, MINUTE);
        // The two spin reminders fall 8 h from now and exactly 8 h apart.
        assertEquals(8 * HOUR, alarms.get(20) - now, MINUTE);
        assertEquals(8 * HOUR, alarms.get(21) - alarms.get(20), 0);

        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));
        sendToReceiver(broadcasts.get(21));
        Notification spin = notifications.getNotification(21);
        assertEquals("Lucky Gift", spin.extras.getString(Notification.EXTRA_TITLE));
        sendToReceiver(broadcasts.get(3));
        assertEquals("Offline Earnings", notifications.getNotification(3).extras.getString(Notification.EXTRA_TITLE));

        // Sending the spin notification's content intent starts the launcher activity.
        send(spin.contentIntent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), opened.getComponent().getClassName());

        android.controller.resume();
        android.frames(2);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
        assertEquals(0, notifications.size());
    }

    /**
     * Delivers an alarm's broadcast to the receiver the manifest registers.
     */
    private static void sendToReceiver(PendingIntent broadcast) {
        send(broadcast);
        // Idling the main looper delivers the queued broadcast, so its notification exists when
        // the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void send(PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * onPause returns once the GL thread has taken the pause; the game's pause runs on that thread
     * right after, as on a phone.
     */
    private static void untilGameAnswered(String state) {
        // Polls the captured log every 5 ms, for up to 10 s, for a message under the backend's tag
        // equal to the state, such as "paused".
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("AndroidGraphics").stream().noneMatch(log -> log.msg.equals(state))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the game was not " + state);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
