/*
 * Builds the analytics client for dependency injection. get() takes a context and a key-value
 * store from their providers and passes both to newInstance. Each call therefore constructs a new
 * client.
 */
package app.analytics;

import android.content.Context;

import app.prefs.KeyValueStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<MixpanelAnalyticsClient> {
    private final Provider<Context> contextProvider;
    private final Provider<KeyValueStore> storeProvider;

    private AnalyticsFactory(Provider<Context> contextProvider, Provider<KeyValueStore> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    public static AnalyticsFactory create(Provider<Context> contextProvider, Provider<KeyValueStore> storeProvider) {
        return new AnalyticsFactory(contextProvider, storeProvider);
    }

    /**
     * The static constructor path that get() uses. It lets callers build a client without going
     * through providers.
     */
    public static MixpanelAnalyticsClient newInstance(Context context, KeyValueStore store) {
        return new MixpanelAnalyticsClient(context, store);
    }

    @Override
    public MixpanelAnalyticsClient get() {
        // The providers are queried on every call, so each get() can receive a different context
        // or store instance.
        return newInstance(this.contextProvider.get(), this.storeProvider.get());
    }
}
