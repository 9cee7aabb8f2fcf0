/*
 * Dagger factory for AnalyticsTracker: get() resolves a SessionCallbacks and hands it with the
 * module to the static provide. provide throws NullPointerException if the module returns null. No
 * tracker is kept between calls.
 */
package app.di;

import app.analytics.SessionCallbacks;
import app.content.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AnalyticsTracker. ClientProviderModule.provideClientWrapper
 * builds it around the SessionCallbacks from inputProvider.
 */
public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    private final ClientProviderModule mapperModule;
    private final Provider<SessionCallbacks> inputProvider;

    private AnalyticsTrackerFactory(ClientProviderModule mapperModule, Provider<SessionCallbacks> inputProvider) {
        this.mapperModule = mapperModule;
        this.inputProvider = inputProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // The SessionCallbacks are fetched on every call before the tracker is built.
        return provide(this.mapperModule, this.inputProvider.get());
    }

    /**
     * The only public way to build the factory, since the constructor is private.
     */
    public static AnalyticsTrackerFactory create(ClientProviderModule mapperModule, Provider<SessionCallbacks> inputService) {
        return new AnalyticsTrackerFactory(mapperModule, inputService);
    }

    /**
     * Static, so a caller that already holds a SessionCallbacks can build the tracker without a
     * factory instance.
     */
    public static AnalyticsTracker provide(ClientProviderModule mapperModule, SessionCallbacks input) {
        return Preconditions.checkNotNullFromProvides(mapperModule.provideClientWrapper(input));
    }
}
