/*
 * Supplies Retrofit's GsonConverterFactory from the network module's provideGsonConverterFactory,
 * and needs no dependencies of its own. Each get() calls the module again, and a null return
 * throws rather than being injected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;
public final class GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  private GsonConverterFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provide(module);
  }

  public static GsonConverterFactoryFactory create(NetworkModule module) {
    return new GsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory provide(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory());
  }
}
