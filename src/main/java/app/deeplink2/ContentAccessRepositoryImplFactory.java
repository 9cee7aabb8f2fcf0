/*
 * Dagger factory for ContentAccessRepositoryImpl. create wraps the Gson and ApiService providers,
 * and every get() pulls one value from each and passes them to provide, which calls the
 * constructor in its (Gson, ApiService) order.
 */
package app.deeplink2;

import com.google.gson.Gson;

import app.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ContentAccessRepositoryImpl on each get(). Nothing is cached here.
 */
public final class ContentAccessRepositoryImplFactory implements Factory<ContentAccessRepositoryImpl> {
  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the ApiService despite its name. Because the two providers have different types,
   * passing them to create the other way round does not compile.
   */
  private final Provider<ApiService> clientProvider;

  private ContentAccessRepositoryImplFactory(Provider<Gson> gsonProvider,
      Provider<ApiService> clientProvider) {
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static ContentAccessRepositoryImplFactory create(Provider<Gson> gsonProvider,
      Provider<ApiService> clientProvider) {
    return new ContentAccessRepositoryImplFactory(gsonProvider, clientProvider);
  }

  /**
   * Takes gson before apiService, the reverse of DeepLinkRepositoryImplFactory.provide.
   */
  public static ContentAccessRepositoryImpl provide(Gson gson, ApiService apiService) {
    return new ContentAccessRepositoryImpl(gson, apiService);
  }

  @Override
  public ContentAccessRepositoryImpl get() {
    return provide(gsonProvider.get(), clientProvider.get());
  }
}
