package auth;

import app.api.AuthService;
import app.api.NetworkException;
import authorization.RequestAuthorizer;
import com.oblezo.data.api.requests.RequestRefreshToken;
import com.oblezo.data.api.responses.ResponseAuthorization;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.google.gson.Gson;
import app.delivery.events.DeliveryView;
import app.model.error.ApiResponse;
import app.auth.response.AuthResponse;
import app.auth3.AuthTokenStore;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import nk.o_2;

import qr.f0_2;

import refresh.RefreshException;

import wq.b0_2;
import wq.d0_2;

/**
 * Builds the retry for a rejected call. The refresh request runs while holding lock, so at most
 * one refresh is in flight per instance.
 */
class RefreshingAuthenticator implements TokenAuthenticator {

    private final AuthTokenStore tokenStore;
    private final AuthService authApi;
    private final DeliveryView session;
    private final RequestAuthorizer authorizer;
    private Gson gson;

    private final Object lock = new Object();

    private volatile boolean refreshing = false;

    RefreshingAuthenticator(AuthTokenStore tokenStore, AuthService authApi, DeliveryView session, RequestAuthorizer authorizer, Gson gson) {
        this.tokenStore = tokenStore;
        this.authApi = authApi;
        this.session = session;
        this.authorizer = authorizer;
        this.gson = gson;
    }

    @Override
    public b0_2 a(wq.f0_2 route, d0_2 response) throws IOException {
        // Any other value returns null, so no retry is built.
        if (response.h() == 401) {
            // Read before taking the lock, so a token replaced by another thread during the wait
            // is caught below.
            final AuthorizationToken badToken = tokenStore.getToken();

            final AuthorizationToken refreshed;
            synchronized (lock) {
                try {
                    // Only one thread refreshes the token at a time
                    while (refreshing) lock.wait();
                    refreshing = true;

                    final AuthorizationToken currentToken = tokenStore.getToken();

                    // With no refresh token there is nothing to send; after signOut clears the
                    // store, every 401 ends here.
                    if (currentToken == null || !currentToken.hasRefreshToken()) {
                        wr.a_2.h("The token is null or empty: %s", currentToken);
                        return null;
                    }

                    // Another request has already refreshed the token
                    if (!currentToken.equals(badToken)) {
                        return retryWithToken(response, currentToken);
                    }

                    // Blocks under lock; other 401 handlers wait, then find the new stored token
                    // and skip refreshing.
                    refreshed = refreshToken(currentToken);

                    wr.a_2.d("Token refreshed");
                } catch (InterruptedException e) {
                    wr.a_2.e(e);
                    return null;
                } finally {
                    // Runs on every exit, early returns and exceptions included, so refreshing
                    // never stays true.
                    refreshing = false;
                    lock.notifyAll();
                }
            }
            return retryWithToken(response, refreshed);
        }

        return null;
    }

    private b0_2 retryWithToken(d0_2 response, AuthorizationToken token) {
        final b0_2.a_2 builder = response.B().h();

        authorizer.authorize(builder, token);

        return builder.a();
    }

    private AuthorizationToken refreshToken(AuthorizationToken badToken) throws IOException {
        RequestRefreshToken refreshToken = new RequestRefreshToken("refresh_token", badToken.getRefreshToken(), "YOUR_CLIENT_ID");
        f0_2<ResponseAuthorization> stringResponse = authApi.refreshToken(refreshToken).execute();

        if (stringResponse.e()) {
            // A successful response with no body, or with a code set, still counts as a refresh
            // error.
            if (stringResponse.a() == null || stringResponse.a().getCode() != null) {
                return throwRefreshError(stringResponse);
            }

            //Refreshing was successful
            AuthorizationToken refreshedToken = toAuthorizationToken(stringResponse.a());
            // Keeps the device id of the token still stored, or null when none is stored.
            refreshedToken.setDeviceId(tokenStore.getToken() != null ? tokenStore.getToken().getDeviceId() : null);

            // Stored before returning so waiting threads compare against the new token.
            tokenStore.setToken(refreshedToken);
            return refreshedToken;
        } else {
            // Refresh failed
            return handleErrorResponse(stringResponse);
        }
    }

    /**
     * Always throws; the return type only lets callers write return. No body gives
     * NetworkException and keeps the token; otherwise the user is signed out, with unmatched types
     * left UNKNOWN.
     */
    private AuthorizationToken throwRefreshError(f0_2<ResponseAuthorization> stringResponse) throws IOException {
        RefreshException.Reason refreshError = RefreshException.Reason.UNKNOWN;
        if (stringResponse.a() != null) {
            if (stringResponse.a().getError() != null) {

                switch (stringResponse.a().getError().getErrorType()) {
                    case REFRESH_TOKEN_ALREADY_USED:
                        refreshError = RefreshException.Reason.TOKEN_ALREADY_USED;
                        break;
                    case USER_IS_BLOCKED:
                        refreshError = RefreshException.Reason.USER_BLOCKED;
                        break;
                    case TOKEN_EXPIRED:
                        refreshError = RefreshException.Reason.TOKEN_EXPIRED;
                        break;
                }
            }
        } else {
            throw new NetworkException();
        }
        RefreshException exception = new RefreshException(refreshError);
        signOut(exception);
        throw exception;
    }

    private AuthorizationToken toAuthorizationToken(ResponseAuthorization response) {
        o_2.l(response);
        o_2.l(response.getAccessToken());
        o_2.l(response.getRefreshToken());
        o_2.l(response.getExpiresIn());
        o_2.l(response.getExpiresOn());

        // expiresOn arrives in seconds and is kept in milliseconds: 1700000000 becomes
        // 1700000000000.
        return new AuthorizationToken(
                response.getAccessToken(),
                response.getRefreshToken(),
                TimeUnit.SECONDS.toMillis(response.getExpiresOn()),
                response.getDeviceId());
    }

    private AuthorizationToken handleErrorResponse(f0_2<ResponseAuthorization> response) throws IOException {
        // Only values 400 to 402 sign the user out; anything else throws NetworkException and
        // keeps the token.
        if (response.b() >= 400 && response.b() < 403) {
            RefreshException refreshException = new RefreshException(RefreshException.Reason.UNKNOWN);
            if (response.d() != null) {
                try {
                    String errorString = response.d().l();
                    ApiResponse errorResponse = gson.fromJson(errorString, ResponseAuthorization.class);

                    switch (((AuthResponse) errorResponse.getError()).getErrorType()) {
                        case REFRESH_TOKEN_ALREADY_USED:
                            refreshException = new RefreshException(RefreshException.Reason.TOKEN_ALREADY_USED);
                            break;
                        case USER_IS_BLOCKED:
                            refreshException = new RefreshException(RefreshException.Reason.USER_BLOCKED);
                            break;
                        case TOKEN_EXPIRED:
                            refreshException = new RefreshException(RefreshException.Reason.TOKEN_EXPIRED);
                            break;
                        default:
                            refreshException = new RefreshException(RefreshException.Reason.UNKNOWN);
                            break;
                    }

                } catch (com.google.gson.o_2 | NullPointerException e) {
                    // Unparsable bodies and nulls along the error chain keep UNKNOWN.
                    refreshException = new RefreshException(RefreshException.Reason.UNKNOWN);
                }
            }
            signOut(refreshException);
            throw refreshException;
        }
        throw new NetworkException();
    }

    private void signOut(RefreshException exception) {
        // Cleared before the session is told, so later 401s stop at the null-token check.
        tokenStore.setToken(null);

        session.selectTrainingItem(exception);
    }
}
