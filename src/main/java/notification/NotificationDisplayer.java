/*
 * Contract for showing a domain Notification together with a PendingIntent.
 */
package notification;

import android.app.PendingIntent;

import com.oblezo.domain.entity.Notification;

public interface NotificationDisplayer {
    void show(Notification notification, PendingIntent pendingIntent);
}
