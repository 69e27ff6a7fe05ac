/*
 * Platform-neutral contract for scheduling the offline, spin and call-back reminders, plus
 * cancelAll to withdraw them.
 */
package com.elrolia.idlecar.helper;

public abstract class NotificationHelper {

    public abstract void startOfflineNotification();

    public abstract void startSpinNotification(int num, float delay);

    public abstract void startCallBackNotification();

    public abstract void cancelAll();

}
