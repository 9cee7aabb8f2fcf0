/*
 * Dagger factory for AppUpdater whose static provide passes an InAppUpdater to
 * AppModule.bindAppUpdater and throws NullPointerException on a null result.
 */
package app.di;

import app.update.AppUpdater;
import app.update.InAppUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AppUpdater. AppModule builds it around an InAppUpdater from
 * inAppUpdaterProvider.
 */
public final class AppUpdaterFactory implements Factory<AppUpdater> {
    private final AppModule appModule;
    private final Provider<InAppUpdater> inAppUpdaterProvider;

    private AppUpdaterFactory(AppModule appModule, Provider<InAppUpdater> inAppUpdaterProvider) {
        this.appModule = appModule;
        this.inAppUpdaterProvider = inAppUpdaterProvider;
    }

    @Override
    public AppUpdater get() {
        // The InAppUpdater is fetched on every call and passed to AppModule.bindAppUpdater.
        return provide(this.appModule, this.inAppUpdaterProvider.get());
    }

    /**
     * The only public entry point, since the constructor is private.
     */
    public static AppUpdaterFactory create(AppModule appModule, Provider<InAppUpdater> inAppUpdaterProvider) {
        return new AppUpdaterFactory(appModule, inAppUpdaterProvider);
    }

    /**
     * Static, so a caller that already holds an InAppUpdater can skip the provider.
     */
    public static AppUpdater provide(AppModule appModule, InAppUpdater inAppUpdater) {
        return Preconditions.checkNotNullFromProvides(appModule.bindAppUpdater(inAppUpdater));
    }
}
