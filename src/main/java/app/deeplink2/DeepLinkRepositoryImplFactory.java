/*
 * Dagger factory for DeepLinkRepositoryImpl. create keeps the two providers, and each get() takes
 * one ApiService and one Gson from them and hands them to provide, which calls the constructor
 * with ApiService first.
 */
package app.deeplink2;

import com.google.gson.Gson;

import app.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new DeepLinkRepositoryImpl on each get(). Nothing is cached here.
 */
public final class DeepLinkRepositoryImplFactory implements Factory<DeepLinkRepositoryImpl> {
  private final Provider<ApiService> clientProvider;

  private final Provider<Gson> gsonProvider;

  private DeepLinkRepositoryImplFactory(Provider<ApiService> clientProvider,
      Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static DeepLinkRepositoryImplFactory create(Provider<ApiService> clientProvider,
      Provider<Gson> gsonProvider) {
    return new DeepLinkRepositoryImplFactory(clientProvider, gsonProvider);
  }

  /**
   * Takes apiService before gson, unlike ContentAccessRepositoryImplFactory.provide.
   */
  public static DeepLinkRepositoryImpl provide(ApiService apiService, Gson gson) {
    return new DeepLinkRepositoryImpl(apiService, gson);
  }

  @Override
  public DeepLinkRepositoryImpl get() {
    // Each provider is asked anew on every call, so whether instances are shared depends on the
    // scope of the bindings behind them.
    return provide(clientProvider.get(), gsonProvider.get());
  }
}
