/*
 * Supplies an Encryptor from the module's provideIbFactory. Every get() calls the module again
 * with no caching, and a null return throws rather than reaching the injection site.
 */
package app.di;

import ib.Encryptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheManagerFactory implements Factory<Encryptor> {
  private final AppModule module;

  private CacheManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Encryptor get() {
    return provide(module);
  }

  public static CacheManagerFactory create(AppModule module) {
    return new CacheManagerFactory(module);
  }

  public static Encryptor provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIbFactory());
  }
}
