/*
 * Schedules local reminders through AlarmManager. Each reminder gets a broadcast PendingIntent
 * aimed at AlarmReceiver, keyed by a request code built from ConsValue ids, and createAlarm
 * registers it at a wall-clock time. Matching intents with the same code resolve to the same
 * PendingIntent, so rescheduling replaces an alarm and cancelAll can rebuild the intents to cancel
 * them.
 */
package com.elrolia.idlecar.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.elrolia.idlecar.AndroidLauncher;
import com.elrolia.idlecar.common.ref.ConsValue;
import com.elrolia.idlecar.notification.AlarmReceiver;

import java.util.Date;

public class NotificationHelperAndroid extends NotificationHelper {
    private Context context;

    public NotificationHelperAndroid(Context context) {
        this.context = context;
    }

    public void startOfflineNotification() {
        // 离线90分钟后的提醒，夜间（23点至8点）推迟到早上8点
        PendingIntent pi = createBroadCastIntent(ConsValue.ALARM_ID_OFFLINE);
        // At 22:00 the target is 23:30; hour 23 moves it to 8:00 that day, and adding one day
        // gives 8:00 next morning. At 06:00 the target 07:30 meets only the second check and
        // becomes 8:00 that day.
        long time = System.currentTimeMillis() + 90 * 60 * 1000;
        Date date = new Date(time);
        if (date.getHours() >= 23) {
            date.setHours(8);
            date.setMinutes(0);
            date.setSeconds(0);
            date.setTime(date.getTime() + 86400000);
        }
        if (date.getHours() < 8) {
            date.setHours(8);
            date.setMinutes(0);
            date.setSeconds(0);
        }
        Log.d("offline", date.getTime() + "");
        createAlarm(date.getTime(), pi);
    }

    public void startSpinNotification(int num, float delay) {
        long timeStart = System.currentTimeMillis();
        // One alarm per remaining spin up to three, so num 3 or more schedules nothing. Codes
        // ALARM_ID_SPIN * 10 + i match the three that cancelAll walks.
        for (int i = 0; i < 3 - num; i++) {
            PendingIntent pi = createBroadCastIntent(ConsValue.ALARM_ID_SPIN * 10 + i);
            // delay is truncated to whole seconds before scaling, e.g. 2.7 gives 2000 ms. With num
            // 1 and delay 60, alarms fall 60 s and 8 h 60 s from now.
            long time = timeStart + (long) delay * 1000 + i * 8 * 60 * 60 * 1000;
            Date date = new Date(time);
            // 每隔8小时一次拉霸提醒，夜间（23点至8点）推迟到早上8点
            if (date.getHours() < 8 || date.getHours() >= 23) {
                if (date.getHours() >= 23) {
                    date.setHours(8);
                    date.setMinutes(0);
                    date.setSeconds(0);
                    date.setTime(date.getTime() + 86400000);
                }
                if (date.getHours() < 8) {
                    date.setHours(8);
                    date.setMinutes(0);
                    date.setSeconds(0);
                }
                createAlarm(date.getTime(), pi);
            } else {
                createAlarm(time, pi);
            }
        }
    }
    public void startCallBackNotification() {
        // 三天后11点的召回提醒
        PendingIntent pi = createBroadCastIntent(ConsValue.ALARM_ID_CALL_BACK);
        Date date = new Date();
        date.setHours(11);
        date.setMinutes(0);
        date.setSeconds(0);
        // The time is first set to 11:00 today and then exactly three days are added, so the
        // reminder lands at 11:00 three days later whatever the current hour.
        date.setTime(date.getTime() + 3 * 24 * 60 * 60 * 1000);
        createAlarm(date.getTime(), pi);
    }

    private PendingIntent createBroadCastIntent(int id) {
        Intent intent;
        PendingIntent pi;
        intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(AndroidLauncher.class.getName());
        intent.setPackage("com.elrolia.idlecar");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is in the
        // stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("id", id);
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass FLAG_UPDATE_CURRENT
        // alone, which refreshes the id extra of an existing matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pi;
    }

    private void createAlarm(long time, PendingIntent pi) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Log.i("Notification", "create notify time: " + new Date(time));
        if (am != null) {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; without an
            // AlarmManager no alarm is set.
            am.set(AlarmManager.RTC_WAKEUP, time, pi);
        }
    }

    public void cancelAll() {
        // Failures while cancelling are caught, so the receiver's cancelAllNotifications still
        // runs afterwards.
        try {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi;
            pi = createBroadCastIntent(ConsValue.ALARM_ID_OFFLINE);
            am.cancel(pi);
            Log.i("Notification", "cancel notify id=" + ConsValue.ALARM_ID_OFFLINE);
            for (int i = 0; i < 3; i++) {
                pi = createBroadCastIntent(ConsValue.ALARM_ID_SPIN * 10 + i);
                am.cancel(pi);
                Log.i("Notification", "cancel notify id=" + (ConsValue.ALARM_ID_SPIN * 10 + i));
            }
            pi = createBroadCastIntent(ConsValue.ALARM_ID_CALL_BACK);
            am.cancel(pi);
            Log.i("Notification", "cancel notify id=" + ConsValue.ALARM_ID_CALL_BACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlarmReceiver.cancelAllNotifications(context);
    }
}
