package app.deeplink2;

import com.google.gson.Gson;

import app.api.ApiService;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Builds a new DeepLinkRepositoryImpl on each get(). Nothing is cached here.
 */
public final class ReportServiceFactory implements DaggerFactory<DeepLinkRepositoryImpl> {
  private final DaggerProvider<ApiService> clientProvider;

  private final DaggerProvider<Gson> gsonProvider;

  private ReportServiceFactory(DaggerProvider<ApiService> clientProvider,
      DaggerProvider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ReportServiceFactory create(DaggerProvider<ApiService> clientProvider,
      DaggerProvider<Gson> gsonProvider) {
    return new ReportServiceFactory(clientProvider, gsonProvider);
  }

  /**
   * Takes apiService before gson, unlike ShareServiceFactory.provide.
   */
  public static DeepLinkRepositoryImpl provide(ApiService apiService, Gson gson) {
    return new DeepLinkRepositoryImpl(apiService, gson);
  }

  @Override
  public DeepLinkRepositoryImpl get() {
    return provide(clientProvider.get(), gsonProvider.get());
  }
}
