/*
 * Supplies the Gson instance from the app module's provideGson. Each get() calls the module
 * afresh, and a null result raises an exception.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final AppModule module;

  private GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provide(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static Gson provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
