package app.di;

import app.network.JsonContentTypeInterceptor;

/**
 * Supplies the JSON content-type interceptor from the network module. AuthenticatedOkHttpClientFactory takes this
 * type as one of its eight inputs.
 */
public final class SettingsFactory2 implements dagger.internal.Factory<JsonContentTypeInterceptor> {
  private final NetworkModule component;

  private SettingsFactory2(NetworkModule component) {
    this.component = component;
  }

  public static SettingsFactory2 create(NetworkModule component) {
    return new SettingsFactory2(component);
  }

  public static JsonContentTypeInterceptor provideSettings(NetworkModule component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideContentTypeInterceptor());
  }

  @Override
  public JsonContentTypeInterceptor get() {
    return provideSettings(component);
  }
}
