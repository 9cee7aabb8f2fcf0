package app.di;

public final class LegacyRetrofitFactory implements rn.d_2<qr.g0_2> {
  private final NetworkModule module;

  private final rn.h_2<rr.h_2> callAdapterFactoryProvider;

  private final rn.h_2<sr.a_2> converterFactoryProvider;

  private final rn.h_2<wq.z_2> httpClientProvider;

  private LegacyRetrofitFactory(NetworkModule module, rn.h_2<rr.h_2> callAdapterFactory,
      rn.h_2<sr.a_2> converterFactory, rn.h_2<wq.z_2> httpClient) {
    this.module = module;
    this.callAdapterFactoryProvider = callAdapterFactory;
    this.converterFactoryProvider = converterFactory;
    this.httpClientProvider = httpClient;
  }

  @Override
  public qr.g0_2 get() {
    // Providers are resolved left to right: callAdapterFactory, then converterFactory, then
    // httpClient. Each is resolved once per call and passed to the module method in that order.
    return provide(module, callAdapterFactoryProvider.get(), converterFactoryProvider.get(), httpClientProvider.get());
  }

  public static LegacyRetrofitFactory create(NetworkModule module,
      rn.h_2<rr.h_2> callAdapterFactory, rn.h_2<sr.a_2> converterFactory,
      rn.h_2<wq.z_2> httpClient) {
    return new LegacyRetrofitFactory(module, callAdapterFactory, converterFactory, httpClient);
  }

  /**
   * Static so provideLegacyRetrofit can be invoked with values already in hand, skipping the
   * providers.
   */
  public static qr.g0_2 provide(NetworkModule instance, rr.h_2 callAdapterFactory,
      sr.a_2 converterFactory, wq.z_2 httpClient) {
    return rn.g_2.d(instance.provideLegacyRetrofit(callAdapterFactory, converterFactory, httpClient));
  }
}
