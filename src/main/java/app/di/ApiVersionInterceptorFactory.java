/*
 * Supplies the ApiVersionInterceptor from NetworkModule.provideXapiVersionInterceptor and needs no
 * other input. get() and the static provide() run the same call, and the module's result is
 * null-checked before it is handed out.
 */
package app.di;

import app.network.ApiVersionInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiVersionInterceptorFactory implements Factory<ApiVersionInterceptor> {
   private final NetworkModule module;

   private ApiVersionInterceptorFactory(NetworkModule module) {
      this.module = module;
   }

   public static ApiVersionInterceptorFactory create(NetworkModule module) {
      return new ApiVersionInterceptorFactory(module);
   }

   public static ApiVersionInterceptor provide(NetworkModule module) {
      // If the module returns null, this throws NullPointerException, so callers never get a null
      // interceptor.
      return Preconditions.<ApiVersionInterceptor>checkNotNullFromProvides(module.provideXapiVersionInterceptor());
   }

   @Override
   public ApiVersionInterceptor get() {
      return provide(module);
   }
}
