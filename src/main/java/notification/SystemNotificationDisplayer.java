/*
 * Posts domain notifications through the system NotificationManager on one fixed channel. The
 * constructor looks up the manager and creates the channel, so the channel exists before the first
 * call to show. show builds a notification with an icon chosen by notification type, the title and
 * description as its text, auto-cancel on tap and the given pending intent. It posts it with the
 * notification's unique value as id, so a later notification with the same value replaces the
 * earlier one.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.oblezo.domain.entity.Notification;

import icons.NotificationIconProvider;

public class SystemNotificationDisplayer implements NotificationDisplayer {
    private static final String CHANNEL_ID = "ru.oblezo.skillcup.notifications";
    private final Context context;
    private final NotificationManager manager;
    private final NotificationIconProvider iconProvider;

    public SystemNotificationDisplayer(Context context, NotificationIconProvider iconProvider) {
        this.context = context;
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.manager = (NotificationManager) context.getSystemService("notification");
        this.iconProvider = iconProvider;
        createChannel();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 3 equals NotificationManager.IMPORTANCE_DEFAULT, and creating a channel
            // that already exists does not reset its importance.
            NotificationChannel channel = NotificationChannelFactory.create(CHANNEL_ID, "Course Hub", 3);
            channel.setDescription("Notifications from Course Hub");
            this.manager.createNotificationChannel(channel);
        }
    }

    @Override // notification.NotificationDisplayer
    public void show(Notification notification, PendingIntent pendingIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, CHANNEL_ID).setSmallIcon(this.iconProvider.iconFor(notification.getType())).setColor(Color.WHITE).setContentTitle(notification.getTitle()).setContentText(notification.getDescription()).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setContentIntent(pendingIntent);
        this.manager.notify(notification.getUnique(), notificationBuilder.build());
    }
}
