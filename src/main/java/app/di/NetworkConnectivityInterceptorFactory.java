/*
 * Builds the NetworkConnectivityInterceptor by handing an Android Context and a
 * ForwardingDataSource to NetworkModule.provideNetworkConnectionInterceptor. get resolves both
 * providers on each call and delegates to the static provide, which rejects a null result.
 */
package app.di;

import android.content.Context;
import app.content.ForwardingDataSource;
import app.network.NetworkConnectivityInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkConnectivityInterceptorFactory implements Factory<NetworkConnectivityInterceptor> {
  private final NetworkModule module;

  // Which Context this returns is decided by the binding behind the provider, not by this class.
  private final Provider<Context> contextProvider;

  private final Provider<ForwardingDataSource> dataSourceProvider;

  private NetworkConnectivityInterceptorFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<ForwardingDataSource> dataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public NetworkConnectivityInterceptor get() {
    // The Context is passed before the data source, matching the parameter order of the module
    // method.
    return provide(module, contextProvider.get(), dataSourceProvider.get());
  }

  public static NetworkConnectivityInterceptorFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<ForwardingDataSource> dataSourceProvider) {
    return new NetworkConnectivityInterceptorFactory(module, contextProvider, dataSourceProvider);
  }

  public static NetworkConnectivityInterceptor provide(NetworkModule instance, Context context,
      ForwardingDataSource dataSource) {
    // Throws a NullPointerException if the module returns null for the interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectionInterceptor(context, dataSource));
  }
}
