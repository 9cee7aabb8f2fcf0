/*
 * Supplies a DownloadRepository by handing a Context to ProvidersModule.provideContextBound. The
 * Context provider is read on every get(), so the Context used is whatever that provider yields at
 * the time of the call. The module's result is checked for null before it is returned.
 */
package app.di;

import android.content.Context;
import app.content.DownloadRepository;

public final class ContextBoundFactory implements dagger.internal.Factory<DownloadRepository> {
  private final ProvidersModule component;

  private final javax.inject.Provider<Context> contextProvider;

  private ContextBoundFactory(ProvidersModule component,
      javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static ContextBoundFactory create(ProvidersModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new ContextBoundFactory(component, contextProvider);
  }

  public static DownloadRepository provideContextBound(ProvidersModule component, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideContextBound(context));
  }

  @Override
  public DownloadRepository get() {
    return provideContextBound(component, contextProvider.get());
  }
}
