package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;
/**
 * Supplies HttpLoggingInterceptor from NetworkModule.provideHttpLoggingInterceptor, with no
 * dependencies.
 */
public final class ApiClientFactory3 implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private ApiClientFactory3(NetworkModule module) {
    this.module = module;
  }

  public static ApiClientFactory3 create(NetworkModule module) {
    return new ApiClientFactory3(module);
  }

  public static HttpLoggingInterceptor provideApiClient(NetworkModule module) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor());
  }

  @Override 
  public HttpLoggingInterceptor get() {
    return provideApiClient(module);
  }
}
