package app.di;

import app.network.JsonContentTypeInterceptor;

/**
 * Supplies the JSON content-type interceptor from the network module. AuthenticatedOkHttpClientFactory takes this
 * type as one of its eight inputs.
 */
public final class JsonContentTypeInterceptorFactory implements dagger.internal.Factory<JsonContentTypeInterceptor> {
  private final NetworkModule component;

  private JsonContentTypeInterceptorFactory(NetworkModule component) {
    this.component = component;
  }

  public static JsonContentTypeInterceptorFactory create(NetworkModule component) {
    return new JsonContentTypeInterceptorFactory(component);
  }

  public static JsonContentTypeInterceptor provideContentTypeInterceptor(NetworkModule component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideContentTypeInterceptor());
  }

  @Override
  public JsonContentTypeInterceptor get() {
    return provideContentTypeInterceptor(component);
  }
}
