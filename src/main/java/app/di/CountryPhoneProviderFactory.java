package app.di;

import app.deeplink2.CountryPhoneProvider;
import app.deeplink2.DefaultCountryPhoneProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies CountryPhoneProvider from a DefaultCountryPhoneProvider handed to the module's
 * bindCountryPhoneProvider; nothing built is kept, so every get() fetches a fresh input and calls the module
 * again.
 */
public final class CountryPhoneProviderFactory implements Factory<CountryPhoneProvider> {
  private final AppModule module;

  private final Provider<DefaultCountryPhoneProvider> inputProvider;

  private CountryPhoneProviderFactory(AppModule module,
      Provider<DefaultCountryPhoneProvider> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public CountryPhoneProvider get() {
    return provide(module, inputProvider.get());
  }

  public static CountryPhoneProviderFactory create(AppModule module,
      Provider<DefaultCountryPhoneProvider> inputProvider) {
    return new CountryPhoneProviderFactory(module, inputProvider);
  }

  public static CountryPhoneProvider provide(AppModule instance,
      DefaultCountryPhoneProvider input) {
    return Preconditions.checkNotNullFromProvides(instance.bindCountryPhoneProvider(input));
  }
}
