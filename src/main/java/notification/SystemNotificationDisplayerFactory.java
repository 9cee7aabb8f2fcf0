/*
 * Dagger factory for SystemNotificationDisplayer: create stores the context and icon providers,
 * and get resolves both and builds a displayer through newInstance.
 */
package notification;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import icons.NotificationIconProvider;

public final class SystemNotificationDisplayerFactory implements Factory<SystemNotificationDisplayer> {
    private final Provider<Context> contextProvider;
    private final Provider<NotificationIconProvider> iconProviderProvider;

    private SystemNotificationDisplayerFactory(Provider<Context> contextProvider, Provider<NotificationIconProvider> iconProviderProvider) {
        this.contextProvider = contextProvider;
        this.iconProviderProvider = iconProviderProvider;
    }

    public static SystemNotificationDisplayerFactory create(Provider<Context> contextProvider, Provider<NotificationIconProvider> iconProviderProvider) {
        return new SystemNotificationDisplayerFactory(contextProvider, iconProviderProvider);
    }

    public static SystemNotificationDisplayer newInstance(Context context, NotificationIconProvider iconProvider) {
        return new SystemNotificationDisplayer(context, iconProvider);
    }

    @Override
    public SystemNotificationDisplayer get() {
        // Every call constructs a new displayer, and each construction registers the notification
        // channel again on API 26 and above.
        return newInstance(this.contextProvider.get(), this.iconProviderProvider.get());
    }
}
