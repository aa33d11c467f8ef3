/*
 * Promotes the service to the foreground with the stored notification and id when run.
 */
package app.work;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {
    public final int foregroundServiceType;
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public StartForegroundRunnable(SystemForegroundService foregroundService, int id, Notification notice, int serviceType) {
        service = foregroundService;
        notificationId = id;
        notification = notice;
        foregroundServiceType = serviceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The startForeground overload taking a service type exists only from API 29, so older
        // releases use the two-argument form and the stored type is ignored there.
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
