/*
 * Wraps the NotificationChannel constructor, passing the id, the visible name and the importance
 * level unchanged.
 */
package notification;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String channelName, CharSequence name, int level) {
        return new NotificationChannel(channelName, name, level);
    }
}
