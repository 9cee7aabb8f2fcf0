/*
 * The AuthStore is resolved only when get() runs. The authorizer that AppModule returns is
 * null-checked before it reaches any caller.
 */
package app.di;

import app.auth.AuthStore;
import app.auth.RequestAuthorizer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies RequestAuthorizer by passing an AuthStore to AppModule.bindRequestAuthorizer. settingsProvider
 * is what yields that AuthStore.
 */
public final class SettingsFactory3 implements Factory<RequestAuthorizer> {
   private final AppModule module;
   private final Provider<AuthStore> settingsProvider;

   private SettingsFactory3(AppModule module, Provider<AuthStore> settingsProvider) {
      this.module = module;
      this.settingsProvider = settingsProvider;
   }

   public static RequestAuthorizer provide(AppModule module, AuthStore authStore) {
      // If bindRequestAuthorizer returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.bindRequestAuthorizer(authStore));
   }

   /**
    * Stores the module and provider only; nothing is resolved until get().
    */
   public static SettingsFactory3 create(AppModule module, Provider<AuthStore> settingsProvider) {
      return new SettingsFactory3(module, settingsProvider);
   }

   @Override
   public RequestAuthorizer get() {
      // No authorizer is kept, so each call resolves the AuthStore and calls the module again.
      return provide(module, settingsProvider.get());
   }
}
