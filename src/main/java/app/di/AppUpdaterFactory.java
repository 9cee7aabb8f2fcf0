package app.di;

import app.update.AppUpdater;
import app.update.InAppUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AppUpdater. AppModule builds it around an InAppUpdater from
 * converterSourceProvider.
 */
public final class AppUpdaterFactory implements Factory<AppUpdater> {
    private final AppModule networkModule;
    private final Provider<InAppUpdater> converterSourceProvider;

    private AppUpdaterFactory(AppModule networkModule, Provider<InAppUpdater> converterSourceProvider) {
        this.networkModule = networkModule;
        this.converterSourceProvider = converterSourceProvider;
    }

    @Override
    public AppUpdater get() {
        // The InAppUpdater is fetched on every call and passed to AppModule.provideAppUpdater.
        return provide(this.networkModule, this.converterSourceProvider.get());
    }

    public static AppUpdaterFactory create(AppModule networkModule, Provider<InAppUpdater> converterSourceProvider) {
        return new AppUpdaterFactory(networkModule, converterSourceProvider);
    }

    public static AppUpdater provide(AppModule networkModule, InAppUpdater converterSource) {
        return Preconditions.checkNotNullFromProvides(networkModule.bindAppUpdater(converterSource));
    }
}
