/*
 * A Dagger factory with no inputs. One shared factory instance is created lazily through its
 * holder class, and each get call builds a new DefaultCountryPhoneProvider.
 */
package app.deeplink2;

import dagger.internal.Factory;

public final class CountryPhoneProviderFactory implements Factory<DefaultCountryPhoneProvider> {
  public static CountryPhoneProviderFactory getInstance() {
    return InstanceHolder.instance;
  }

  public static DefaultCountryPhoneProvider createCountryPhones() {
    return new DefaultCountryPhoneProvider();
  }

  @Override
  public DefaultCountryPhoneProvider get() {
    return createCountryPhones();
  }

  private static final class InstanceHolder {
    static final CountryPhoneProviderFactory instance = new CountryPhoneProviderFactory();
  }
}
