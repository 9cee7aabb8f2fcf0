/*
 * Turns a Context from its provider into a KeyValueStore by calling
 * AppModule.provideKeyValueStore. create stores the module and the provider, and get() reads the
 * Context when it is called rather than when the factory is built.
 */
package app.di;

import android.content.Context;
import app.prefs.KeyValueStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies KeyValueStore through AppModule.provideKeyValueStore. PersistentKeyValueStoreFactory supplies the
 * same type through a different module method.
 */
public final class KeyValueStoreFactory implements Factory<KeyValueStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private KeyValueStoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static KeyValueStoreFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new KeyValueStoreFactory(module, contextProvider);
  }

  public static KeyValueStore provideKeyValueStore(AppModule module, Context context) {
    // A null store from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideKeyValueStore(context));
  }

  @Override 
  public KeyValueStore get() {
    // Each call builds the store through the module again.
    return provideKeyValueStore(module, contextProvider.get());
  }
}
