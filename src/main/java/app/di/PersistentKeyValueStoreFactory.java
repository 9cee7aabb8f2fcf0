/*
 * Gets a Context when get() runs and passes it to AppModule.providePersistentKeyValueStore,
 * returning the KeyValueStore it builds. It has the same shape as KeyValueStoreFactory and only
 * the module method differs, so keep each factory pointing at its own method.
 */
package app.di;

import android.content.Context;
import app.prefs.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies KeyValueStore through AppModule.providePersistentKeyValueStore. KeyValueStoreFactory
 * supplies the same type through provideKeyValueStore.
 */
public final class PersistentKeyValueStoreFactory implements Factory<KeyValueStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private PersistentKeyValueStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PersistentKeyValueStoreFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new PersistentKeyValueStoreFactory(module, contextProvider);
  }

  public static KeyValueStore providePersistentKeyValueStore(AppModule module, Context context) {
    // Throws NullPointerException if the module returns null; otherwise returns the store
    // unchanged.
    return Preconditions.checkNotNullFromProvides(module.providePersistentKeyValueStore(context));
  }

  @Override 
  public KeyValueStore get() {
    return providePersistentKeyValueStore(module, contextProvider.get());
  }
}
