/*
 * Dagger-style factory that builds a RefreshingAuthenticator from five providers. newInstance
 * stores the providers. Each get() call takes one value from every provider and passes them to
 * provideInstance, which calls the package-private constructor; whether those values are shared
 * depends on the providers.
 */
package auth;

import app.api.AuthService;
import app.request.RequestAuthorizer;
import com.google.gson.Gson;
import app.delivery.events.DeliveryView;
import app.auth3.AuthTokenStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RefreshingAuthenticator_Factory implements Factory<RefreshingAuthenticator> {
  private final Provider<AuthTokenStore> tokenStoreProvider;

  private final Provider<AuthService> authApiProvider;

  private final Provider<DeliveryView> sessionProvider;

  private final Provider<RequestAuthorizer> authorizerProvider;

  private final Provider<Gson> gsonProvider;

  private RefreshingAuthenticator_Factory(Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthService> authApiProvider,
      Provider<DeliveryView> sessionProvider, Provider<RequestAuthorizer> authorizerProvider,
      Provider<Gson> gsonProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authApiProvider = authApiProvider;
    this.sessionProvider = sessionProvider;
    this.authorizerProvider = authorizerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RefreshingAuthenticator_Factory newInstance(
      Provider<AuthTokenStore> tokenStoreProvider,
      Provider<AuthService> authApiProvider,
      Provider<DeliveryView> sessionProvider, Provider<RequestAuthorizer> authorizerProvider,
      Provider<Gson> gsonProvider) {
    return new RefreshingAuthenticator_Factory(tokenStoreProvider, authApiProvider, sessionProvider, authorizerProvider, gsonProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the authenticator without providers.
   */
  public static RefreshingAuthenticator provideInstance(AuthTokenStore tokenStore, AuthService authApi,
      DeliveryView session,
      RequestAuthorizer authorizer, Gson gson) {
    return new RefreshingAuthenticator(tokenStore, authApi, session, authorizer, gson);
  }

  @Override
  public RefreshingAuthenticator get() {
    // Each call constructs a new authenticator with its own lock and refreshing flag, so
    // concurrent refreshes are serialized only among requests that share one instance.
    return provideInstance(tokenStoreProvider.get(), authApiProvider.get(), sessionProvider.get(), authorizerProvider.get(), gsonProvider.get());
  }
}
