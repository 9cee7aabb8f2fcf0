package app.deeplink2;

import com.google.gson.Gson;

import app.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DeepLinkRepositoryImpl on each get(). Nothing is cached here.
 */
public final class ReportServiceFactory implements Factory<DeepLinkRepositoryImpl> {
  private final Provider<ApiService> clientProvider;

  private final Provider<Gson> gsonProvider;

  private ReportServiceFactory(Provider<ApiService> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ReportServiceFactory create(Provider<ApiService> clientProvider,
      Provider<Gson> gsonProvider) {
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
