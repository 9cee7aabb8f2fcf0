package app.deeplink2;

import com.google.gson.Gson;

import app.api.ApiService;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Builds a new ContentAccessRepositoryImpl on each get(). Nothing is cached here.
 */
public final class ShareServiceFactory implements DaggerFactory<ContentAccessRepositoryImpl> {
  private final DaggerProvider<Gson> gsonProvider;

  private final DaggerProvider<ApiService> clientProvider;

  private ShareServiceFactory(DaggerProvider<Gson> gsonProvider,
      DaggerProvider<ApiService> clientProvider) {
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static ShareServiceFactory create(DaggerProvider<Gson> gsonProvider,
      DaggerProvider<ApiService> clientProvider) {
    return new ShareServiceFactory(gsonProvider, clientProvider);
  }

  /**
   * Takes gson before apiService, the reverse of ReportServiceFactory.provide.
   */
  public static ContentAccessRepositoryImpl provide(Gson gson, ApiService apiService) {
    return new ContentAccessRepositoryImpl(gson, apiService);
  }

  @Override
  public ContentAccessRepositoryImpl get() {
    return provide(gsonProvider.get(), clientProvider.get());
  }
}
