/*
 * Abstract contract for reminder, offline reminder and bonus notifications, plus cancelling all of
 * them.
 */
package app.platform;

public abstract class NotificationScheduler {
    public abstract void cancelAll();
    public abstract void scheduleReminder();
    public abstract void scheduleOfflineReminder();
    public abstract void scheduleBonuses(int collectCount, float remainingTime);
}
