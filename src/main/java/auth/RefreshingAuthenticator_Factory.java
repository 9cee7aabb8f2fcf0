package auth;

import app.api.AuthService;
import authorization.RequestAuthorizer;
import com.google.gson.Gson;
import app.delivery.events.DeliveryView;
import app.auth3.AuthTokenStore;

import rn.d_2;
import rn.h_2;

/**
 * Builds RefreshingAuthenticator from five sources passed in its constructor's parameter order.
 */
public final class RefreshingAuthenticator_Factory implements d_2<RefreshingAuthenticator> {
  private final h_2<AuthTokenStore> tokenStoreProvider;

  private final h_2<AuthService> authApiProvider;

  private final h_2<DeliveryView> sessionProvider;

  private final h_2<RequestAuthorizer> authorizerProvider;

  private final h_2<Gson> gsonProvider;

  private RefreshingAuthenticator_Factory(h_2<AuthTokenStore> tokenStoreProvider,
      h_2<AuthService> authApiProvider,
      h_2<DeliveryView> sessionProvider, h_2<RequestAuthorizer> authorizerProvider,
      h_2<Gson> gsonProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authApiProvider = authApiProvider;
    this.sessionProvider = sessionProvider;
    this.authorizerProvider = authorizerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RefreshingAuthenticator_Factory newInstance(
      h_2<AuthTokenStore> tokenStoreProvider,
      h_2<AuthService> authApiProvider,
      h_2<DeliveryView> sessionProvider, h_2<RequestAuthorizer> authorizerProvider,
      h_2<Gson> gsonProvider) {
    // Only stores the sources; nothing is fetched until get().
    return new RefreshingAuthenticator_Factory(tokenStoreProvider, authApiProvider, sessionProvider, authorizerProvider, gsonProvider);
  }

  public static RefreshingAuthenticator provideInstance(AuthTokenStore tokenStore, AuthService authApi,
      DeliveryView session,
      RequestAuthorizer authorizer, Gson gson) {
    return new RefreshingAuthenticator(tokenStore, authApi, session, authorizer, gson);
  }

  @Override
  public RefreshingAuthenticator get() {
    // Each call fetches all five again and makes a new authenticator, whose lock serializes
    // refreshes only within that one instance.
    return provideInstance(tokenStoreProvider.get(), authApiProvider.get(), sessionProvider.get(), authorizerProvider.get(), gsonProvider.get());
  }
}
