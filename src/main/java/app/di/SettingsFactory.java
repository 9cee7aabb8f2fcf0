/*
 * Despite its name, supplies a NavigatorProvider taken from AppModule.provideNavigatorProvider
 * with no other inputs, and the static provide rejects a null.
 */
package app.di;

import app.navigation.NavigatorProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFactory implements Factory<NavigatorProvider> {
  private final AppModule module;

  private SettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigatorProvider get() {
    // Nothing is cached here, so each call asks the module again.
    return provide(module);
  }

  public static SettingsFactory create(AppModule module) {
    return new SettingsFactory(module);
  }

  public static NavigatorProvider provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigatorProvider());
  }
}
