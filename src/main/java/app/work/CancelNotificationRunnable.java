/*
 * Cancels one notification by id through the foreground service's notification manager when run,
 * with service and id fixed at construction.
 */
package app.work;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService foregroundService, int id) {
        service = foregroundService;
        notificationId = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        service.mNotificationManager.cancel(notificationId);
    }
}
