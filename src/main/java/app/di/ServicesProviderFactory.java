/*
 * Supplies a ServicesProvider by passing an Android Context to AppModule.provideServicesProvider.
 * get resolves the Context on every call, and the static provide turns a null result into a
 * NullPointerException.
 */
package app.di;

import android.content.Context;
import app.services.ServicesProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServicesProviderFactory implements Factory<ServicesProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private ServicesProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServicesProvider get() {
    // Asks for a new instance each time. Whether it is shared depends on the module method, not on
    // this factory.
    return provide(module, contextProvider.get());
  }

  public static ServicesProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ServicesProviderFactory(module, contextProvider);
  }

  public static ServicesProvider provide(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideServicesProvider(context));
  }
}
