/*
 * Asks NetworkModule for an HttpLoggingInterceptor on each get(); create binds the module once,
 * and the static method lets callers that hold a module skip the factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;
/**
 * Supplies HttpLoggingInterceptor from NetworkModule.provideHttpLoggingInterceptor, with no
 * dependencies.
 */
public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private HttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptorFactory create(NetworkModule module) {
    return new HttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule module) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor());
  }

  @Override 
  public HttpLoggingInterceptor get() {
    // Nothing is cached, so every call reaches the module again, and sharing one interceptor
    // depends on scoping outside this class.
    return provideHttpLoggingInterceptor(module);
  }
}
