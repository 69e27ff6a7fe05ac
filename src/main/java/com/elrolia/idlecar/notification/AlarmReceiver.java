package com.elrolia.idlecar.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elrolia.idlecar.AndroidLauncher;
import com.elrolia.idlecar.R;
import com.elrolia.idlecar.common.ref.ConsValue;

/**
 * Posts one notification per alarm broadcast. The int extra "id" picks the text by comparison with
 * the ConsValue alarm ids, and the same value becomes the notification id.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * onReceive reads these by position: 2 for ALARM_ID_OFFLINE, 1 for the 10 * ALARM_ID_SPIN
     * threshold, 0 for ALARM_ID_CALL_BACK. Reordering changes which text each id gets.
     */
    private static final String [] MESSAGES = new String[] {"Come Back!", "Lucky Gift", "Offline Earnings"};


    private void showNotification(Context ctx, String title, String content, int rqCode) {

        Intent intent = new Intent(ctx, AndroidLauncher.class); //activity to show when tapped
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and the same target Activity mean every call yields the same
        // PendingIntent, which FLAG_UPDATE_CURRENT refreshes in place. FLAG_IMMUTABLE is required
        // when targeting API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        //for pre-oreo and post-oreo
        int sdkInt = Build.VERSION.SDK_INT;

        // From API 26 a notification posted to a channel that does not exist is not shown, so the
        // channel is created first. Creating it again with the same id keeps settings the user
        // changed.
        if (sdkInt >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("IDLE_CAR_CHANNEL_01", "IDLE_CAR_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }


            Notification.Builder builder = new Notification.Builder(ctx, "IDLE_CAR_CHANNEL_01");
            builder.setContentTitle(title) //title of notificaiton
                    .setContentIntent(pendingIntent) //the intent to execute when clicked
                    .setContentText(content)
                    .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_cannabis))
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("new message...")
                    .setDefaults(NotificationCompat.DEFAULT_SOUND);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //dismiss after it was clicked
            if (notificationManager != null) {
                // rqCode is the notification id, so a later notify with the same id replaces the
                // one on screen instead of adding another.
                notificationManager.notify(rqCode, notification);
            }
            Log.i("Notification", "onReceive" + content);

        } else {
            // Below API 26 there are no channels, so this builder gets no channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

            builder.setContentTitle(title) //title of notificaiton
                    .setContentIntent(pendingIntent) //the intent to execute when clicked
                    .setContentText(content)
                    .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_cannabis))
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("new message...")
                    .setDefaults(NotificationCompat.DEFAULT_SOUND);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL; //dismiss after it was clicked
            if (notificationManager != null) {
                notificationManager.notify(rqCode, notification);
            }
            Log.i("Notification", "onReceive" + content);

        }



    }

    /**
     * Removes every notification this app has posted, whatever its id.
     */
    public static void cancelAllNotifications(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        // A broadcast without the "id" extra yields 0, which is then compared like any other id.
        int notificationId = intent.getIntExtra("id", 0);
        String title = MESSAGES[2];
        // 0x1F697 lies outside the Basic Multilingual Plane, so toChars returns a two-char
        // surrogate pair. A single char could not hold it.
        String content = new String(Character.toChars(0x1F697)) + "Come back and get your offline earnings!" + new String(Character.toChars(0x1F697));

        // The three tests are independent, not else-if. An id that passes more than one posts each
        // matching message under that same id, so only the last one stays on screen.
        if (notificationId == ConsValue.ALARM_ID_OFFLINE) {
            showNotification(ctx, title, content, notificationId);
        }

        title = MESSAGES[1];
        content = "Fortune wheel is ready!" + new String(Character.toChars(0x1F495));

        // This is a range test, unlike the two equality tests, so every id at or above 10 *
        // ALARM_ID_SPIN gets this message.
        if (notificationId >= 10 * ConsValue.ALARM_ID_SPIN) {
            showNotification(ctx, title, content, notificationId);
        }

        title = MESSAGES[0];
        content = "You've got cash to collect! Come back to the game to rarn more!" + new String(Character.toChars(0x1F480));
        if (notificationId == ConsValue.ALARM_ID_CALL_BACK) {
            showNotification(ctx, title, content, notificationId);
        }

    }
}
