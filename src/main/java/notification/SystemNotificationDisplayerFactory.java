package notification;

import android.content.Context;

import di.DaggerProvider;

import icons.NotificationIconProvider;

/**
 * Each get() resolves both providers and builds a new displayer, which also registers the channel
 * again.
 */
public final class SystemNotificationDisplayerFactory implements di.DaggerFactory<SystemNotificationDisplayer> {
    private final DaggerProvider<Context> contextProvider;
    private final DaggerProvider<NotificationIconProvider> settingsProvider;

    private SystemNotificationDisplayerFactory(DaggerProvider<Context> contextProvider, DaggerProvider<NotificationIconProvider> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SystemNotificationDisplayerFactory create(DaggerProvider<Context> contextProvider, DaggerProvider<NotificationIconProvider> settingsProvider) {
        return new SystemNotificationDisplayerFactory(contextProvider, settingsProvider);
    }

    public static SystemNotificationDisplayer newInstance(Context context, NotificationIconProvider settings) {
        return new SystemNotificationDisplayer(context, settings);
    }

    @Override
    public SystemNotificationDisplayer get() {
        // Providers are asked on every call, so any sharing of instances depends on them.
        return newInstance(this.contextProvider.get(), this.settingsProvider.get());
    }
}
