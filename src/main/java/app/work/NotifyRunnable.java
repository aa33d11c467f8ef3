/*
 * Posts a notification under a fixed id through the foreground service's notification manager when
 * run; per NotificationManager.notify, posting again with the same id replaces the shown
 * notification.
 */
package app.work;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService foregroundService, int id, Notification notice) {
        service = foregroundService;
        notificationId = id;
        notification = notice;
    }

    @Override // java.lang.Runnable
    public final void run() {
        service.mNotificationManager.notify(notificationId, notification);
    }
}
