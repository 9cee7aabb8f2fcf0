package app.di;

import android.content.Context;
import app.content.DownloadRepository;

/**
 * Supplies the download repository from the providers module. It is built around the Android
 * Context that the provider returns at the time get() is called.
 */
public final class ContextBoundFactory implements rn.d_2<DownloadRepository> {
  private final ProvidersModule component;

  private final rn.h_2<Context> contextProvider;

  private ContextBoundFactory(ProvidersModule component,
      rn.h_2<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static ContextBoundFactory create(ProvidersModule component,
      rn.h_2<Context> contextProvider) {
    return new ContextBoundFactory(component, contextProvider);
  }

  public static DownloadRepository provideContextBound(ProvidersModule component, Context context) {
    return rn.g_2.d(component.provideContextBound(context));
  }

  @Override
  public DownloadRepository get() {
    return provideContextBound(component, contextProvider.get());
  }
}
