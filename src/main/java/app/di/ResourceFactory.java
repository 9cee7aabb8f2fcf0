package app.di;

import datasource.DataStoreSource;
import store.DataStore;

/**
 * Supplies DataStore by handing the DataStoreSource to bindDataStore. The source is resolved from
 * its provider on every get().
 */
public final class ResourceFactory implements rn.d_2<DataStore> {
  private final AppModule module;

  private final rn.h_2<DataStoreSource> dataStoreSourceProvider;

  private ResourceFactory(AppModule module, rn.h_2<DataStoreSource> dataStoreSource) {
    this.module = module;
    this.dataStoreSourceProvider = dataStoreSource;
  }

  @Override
  public DataStore get() {
    return provide(module, dataStoreSourceProvider.get());
  }

  public static ResourceFactory create(AppModule module,
      rn.h_2<DataStoreSource> dataStoreSource) {
    return new ResourceFactory(module, dataStoreSource);
  }

  public static DataStore provide(AppModule instance, DataStoreSource dataStoreSource) {
    return rn.g_2.d(instance.bindDataStore(dataStoreSource));
  }
}
