/*
 * Supplies the Android Context by asking AppModule.provideContext() on every get(), with
 * checkNotNullFromProvides turning a null result into an exception instead of an injected null.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule networkModule;

    private ContextFactory(AppModule appModule) {
        this.networkModule = appModule;
    }

    @Override
    public Context get() {
        return provide(this.networkModule);
    }

    public static ContextFactory create(AppModule appModule) {
        return new ContextFactory(appModule);
    }

    public static Context provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideContext());
    }
}
