/*
 * Supplies a DataStore, despite the class name, through AppModule.bindDataStore, passing in the
 * DataStoreSource resolved from its provider whenever get runs.
 */
package app.di;

import datasource.DataStoreSource;
import store.DataStore;

public final class ResourceFactory implements dagger.internal.Factory<DataStore> {
  private final AppModule module;

  private final javax.inject.Provider<DataStoreSource> dataStoreSourceProvider;

  private ResourceFactory(AppModule module, javax.inject.Provider<DataStoreSource> dataStoreSource) {
    this.module = module;
    this.dataStoreSourceProvider = dataStoreSource;
  }

  @Override
  public DataStore get() {
    // The source is resolved anew and the module is called again on every invocation.
    return provide(module, dataStoreSourceProvider.get());
  }

  public static ResourceFactory create(AppModule module,
      javax.inject.Provider<DataStoreSource> dataStoreSource) {
    return new ResourceFactory(module, dataStoreSource);
  }

  public static DataStore provide(AppModule instance, DataStoreSource dataStoreSource) {
    // A null DataStore from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindDataStore(dataStoreSource));
  }
}
