/*
 * Builds a retrofit2.Retrofit through NetworkModule.provideLegacyRetrofit from three pieces: an
 * RxJava2 call adapter factory, a Gson converter factory and an OkHttpClient. Each is held as a
 * provider and resolved inside get, in that order, before the static provide runs the module
 * method.
 */
package app.di;

public final class LegacyRetrofitFactory implements dagger.internal.Factory<retrofit2.Retrofit> {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  private final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider;

  private LegacyRetrofitFactory(NetworkModule module, javax.inject.Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterFactory,
      javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactory, javax.inject.Provider<okhttp3.OkHttpClient> httpClient) {
    this.module = module;
    this.callAdapterFactoryProvider = callAdapterFactory;
    this.converterFactoryProvider = converterFactory;
    this.httpClientProvider = httpClient;
  }

  @Override
  public retrofit2.Retrofit get() {
    // Every get call asks the module again, so repeated calls here are not guaranteed to return
    // the same Retrofit or to share one OkHttpClient.
    return provide(module, callAdapterFactoryProvider.get(), converterFactoryProvider.get(), httpClientProvider.get());
  }

  public static LegacyRetrofitFactory create(NetworkModule module,
      javax.inject.Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> callAdapterFactory, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactory,
      javax.inject.Provider<okhttp3.OkHttpClient> httpClient) {
    return new LegacyRetrofitFactory(module, callAdapterFactory, converterFactory, httpClient);
  }

  public static retrofit2.Retrofit provide(NetworkModule instance, retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory callAdapterFactory,
      retrofit2.converter.gson.GsonConverterFactory converterFactory, okhttp3.OkHttpClient httpClient) {
    // The module result is checked for null; a null Retrofit throws NullPointerException instead
    // of reaching callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLegacyRetrofit(callAdapterFactory, converterFactory, httpClient));
  }
}
