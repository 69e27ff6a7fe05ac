/*
 * Schedules and cancels local reminder alarms with the system AlarmManager; each alarm broadcasts
 * to AlarmReceiver with an integer id. Fixed id slots tie the methods together: firstTier for the
 * three-day reminder, thirdTier for the offline reminder, and secondTier*10 plus 0 to 2 for
 * bonuses. cancelAll clears those same slots. Scheduling an id again replaces its earlier alarm,
 * and overnight hours are read in the device's default time zone.
 */
package app.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elrolia.idlecar.AndroidLauncher;
import com.elrolia.idlecar.notification.AlarmReceiver;

import java.util.Date;

import app.config.ShopData;

public class AlarmNotificationScheduler extends NotificationScheduler {

    private Context context;

    public AlarmNotificationScheduler(Context context) {
        this.context = context;
    }

    /**
     * Wall-clock time that wakes the device; set allows inexact delivery, and a null service
     * schedules nothing.
     */
    private void scheduleAlarm(long timeMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Log.i("Notification", "create notify time: " + new Date(timeMillis));
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
        }
    }

    /**
     * The id is both request code and extra, so cancelAll can rebuild an equal PendingIntent per
     * slot; FLAG_UPDATE_CURRENT refreshes an existing one's extras.
     */
    private PendingIntent createAlarmIntent(int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(AndroidLauncher.class.getName());
        intent.setPackage("com.elrolia.idlecar");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void cancelAll() {
        // A null alarm service throws here and skips the remaining cancels, but shown
        // notifications are still cleared afterwards.
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(createAlarmIntent(ShopData.thirdTier));
            Log.i("Notification", "cancel notify id=" + ShopData.thirdTier);

            for (int i = 0; i < 3; i++) {
                alarmManager.cancel(createAlarmIntent(ShopData.secondTier * 10 + i));
                Log.i("Notification", "cancel notify id=" + (ShopData.secondTier * 10 + i));
            }

            alarmManager.cancel(createAlarmIntent(ShopData.firstTier));
            Log.i("Notification", "cancel notify id=" + ShopData.firstTier);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AlarmReceiver.cancelAllNotifications(context);
    }

    @Override
    public void scheduleReminder() {
        PendingIntent pendingIntent = createAlarmIntent(ShopData.firstTier);

        Date d = new Date();
        d.setHours(11);
        d.setMinutes(0);
        d.setSeconds(0);

        // Today at 11:00:00 plus three days, e.g. a call on Monday at 15:00 fires on Thursday at
        // 11:00.
        d.setTime(d.getTime() + 3 * 24 * 3600 * 1000L);

        scheduleAlarm(d.getTime(), pendingIntent);
    }

    @Override
    public void scheduleOfflineReminder(){
        PendingIntent pendingIntent = createAlarmIntent(ShopData.thirdTier);
        // 5400 seconds is 90 minutes ahead: 22:00 gives 23:30, moved to 8:00 the next day, while
        // 02:00 gives 03:30, moved to 8:00 the same day.
        Date d = new Date(System.currentTimeMillis() + 1800 * 3 * 1000L);
        // Move alarms falling between 23:00 and 8:00 to 8:00
        if (d.getHours() >= 23) {
            d.setHours(8);
            d.setMinutes(0);
            d.setSeconds(0);
            d.setTime(d.getTime() + 24 * 3600 * 1000L);
        }
        if (d.getHours() < 8) {
            d.setHours(8);
            d.setMinutes(0);
            d.setSeconds(0);
        }

        Log.d("offline", d.getTime()+"");

        scheduleAlarm(d.getTime(), pendingIntent);
    }

    @Override
    public void scheduleBonuses(int collectCount, float remainingTime) {
        long time = System.currentTimeMillis();
        // One alarm per uncollected bonus out of three, so a collectCount of 3 or more schedules
        // none; ids restart at secondTier*10 on each call.
        for (int i = 0; i < 3 - collectCount; i++) {
            PendingIntent pendingIntent = createAlarmIntent(ShopData.secondTier * 10 + i);

            // remainingTime is cut to whole seconds and each later slot adds eight hours, e.g.
            // collectCount 1 and 600.7 gives alarms at now+600 s and now+600 s+8 h.
            long notificationTime = time + (long) remainingTime * 1000L + 8 * 3600 * 1000 * i;
            Date d = new Date(notificationTime);

            if (d.getHours() >= 8 && d.getHours() < 23) {
                scheduleAlarm(notificationTime, pendingIntent);
            } else {
                // Move alarms falling between 23:00 and 8:00 to 8:00
                if (d.getHours() >= 23) {
                    d.setHours(8);
                    d.setMinutes(0);
                    d.setSeconds(0);
                    d.setTime(d.getTime() + 24 * 3600 * 1000L);
                }
                if (d.getHours() < 8) {
                    d.setHours(8);
                    d.setMinutes(0);
                    d.setSeconds(0);
                }
                scheduleAlarm(d.getTime(), pendingIntent);
            }
        }
    }
}
