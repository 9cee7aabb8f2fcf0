/*
 * Answers HTTP 401 responses by refreshing the stored authorization token and returning a copy of
 * the failed request that carries the new credentials. authenticate lets only one refresh run at a
 * time, using a shared lock and flag. If another thread has already replaced the token, it reuses
 * that token; otherwise it calls refreshToken, which runs the refresh call synchronously and
 * writes the result to the token store. Rejections from the refresh endpoint are mapped to a
 * RefreshException reason by throwRefreshError or handleErrorResponse, and both clear the stored
 * token and request a forced logout through signOut before throwing.
 */
package auth;

import app.api.AuthService;
import app.api.NetworkException;
import app.request.RequestAuthorizer;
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

import com.google.common.base.Preconditions;

import retrofit2.Response;

import refresh.RefreshException;

import okhttp3.Request;
import okhttp3.Route;

import timber.log.Timber;

public class RefreshingAuthenticator implements TokenAuthenticator {

    private final AuthTokenStore tokenStore;
    private final AuthService authApi;
    private final DeliveryView session;
    private final RequestAuthorizer authorizer;
    private Gson gson;

    /**
     * Monitor for the refresh section; threads waiting on it are woken by notifyAll when a refresh
     * attempt ends.
     */
    private final Object lock = new Object();

    /**
     * True while one thread is between claiming and finishing a refresh; other threads wait in the
     * loop until the finally block clears it.
     */
    private volatile boolean refreshing = false;

    RefreshingAuthenticator(AuthTokenStore tokenStore, AuthService authApi, DeliveryView session, RequestAuthorizer authorizer, Gson gson) {
        this.tokenStore = tokenStore;
        this.authApi = authApi;
        this.session = session;
        this.authorizer = authorizer;
        this.gson = gson;
    }

    @Override
    public Request authenticate(Route route, okhttp3.Response response) throws IOException {
        // Only a 401 leads to a retry; any other code falls through to null, which tells OkHttp
        // not to retry and to deliver the response as it is.
        if (response.code() == 401) {
            // Read before taking the lock so it can be compared with the stored token later; a
            // difference means another request refreshed while this one waited.
            final AuthorizationToken badToken = tokenStore.getToken();

            final AuthorizationToken refreshed;
            synchronized (lock) {
                try {
                    // Only one thread refreshes the token at a time
                    while (refreshing) lock.wait();
                    refreshing = true;

                    final AuthorizationToken currentToken = tokenStore.getToken();

                    // A missing token, or one without a refresh token, cannot be refreshed, so the
                    // 401 is returned without a retry.
                    if (currentToken == null || !currentToken.hasRefreshToken()) {
                        Timber.w("The token is null or empty: %s", currentToken);
                        return null;
                    }

                    // Another request has already refreshed the token
                    if (!currentToken.equals(badToken)) {
                        // Example: two calls fail with token A; the first refreshes to B, the
                        // second then finds B here and retries with B without another refresh
                        // call.
                        return retryWithToken(response, currentToken);
                    }

                    // The network refresh runs while the lock is held; an exception from it leaves
                    // authenticate after the finally block has cleared the flag.
                    refreshed = refreshToken(currentToken);

                    Timber.d("Token refreshed");
                } catch (InterruptedException e) {
                    Timber.e(e);
                    return null;
                } finally {
                    // Runs on every exit, including the early returns above, so waiting threads
                    // are woken and can take their turn.
                    refreshing = false;
                    lock.notifyAll();
                }
            }
            // The retry request is built outside the lock; refreshed is assigned only on the path
            // that reaches the end of the try block.
            return retryWithToken(response, refreshed);
        }

        return null;
    }

    /**
     * Copies the failed request and lets the authorizer apply the given token to the copy.
     */
    private Request retryWithToken(okhttp3.Response response, AuthorizationToken token) {
        final Request.Builder builder = response.request().newBuilder();

        authorizer.authorize(builder, token);

        return builder.build();
    }

    /**
     * Blocks on execute() until the endpoint answers. A 2xx reply is treated as a failure when its
     * body is missing or carries a code; otherwise it becomes the new stored token.
     */
    private AuthorizationToken refreshToken(AuthorizationToken badToken) throws IOException {
        RequestRefreshToken refreshToken = new RequestRefreshToken("refresh_token", badToken.getRefreshToken(), "YOUR_CLIENT_ID");
        Response<ResponseAuthorization> refreshResponse = authApi.refreshToken(refreshToken).execute();

        if (refreshResponse.isSuccessful()) {
            if (refreshResponse.body() == null || refreshResponse.body().getCode() != null) {
                return throwRefreshError(refreshResponse);
            }

            //Refreshing was successful
            AuthorizationToken refreshedToken = toAuthorizationToken(refreshResponse.body());
            // The device id comes from the token currently in the store and replaces the one built
            // from the response; it is null when the store is empty.
            refreshedToken.setDeviceId(tokenStore.getToken() != null ? tokenStore.getToken().getDeviceId() : null);

            // Storing before returning lets threads waiting on the lock see the new token and skip
            // their own refresh.
            tokenStore.setToken(refreshedToken);
            return refreshedToken;
        } else {
            // Refresh failed
            return handleErrorResponse(refreshResponse);
        }
    }

    /**
     * Handles a 2xx reply that still signals failure. A missing body becomes a NetworkException
     * and leaves the stored token as it is. Otherwise the body's error type picks the reason, and
     * a null error or any other type stays UNKNOWN; the user is signed out and the exception is
     * thrown, so this method never returns normally.
     */
    private AuthorizationToken throwRefreshError(Response<ResponseAuthorization> refreshResponse) throws IOException {
        RefreshException.Reason refreshError = RefreshException.Reason.UNKNOWN;
        if (refreshResponse.body() != null) {
            if (refreshResponse.body().getError() != null) {

                switch (refreshResponse.body().getError().getErrorType()) {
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

    /**
     * Throws NullPointerException if any required field is missing. expiresOn is read as seconds
     * and stored as milliseconds, so 1500 becomes 1,500,000.
     */
    private AuthorizationToken toAuthorizationToken(ResponseAuthorization response) {
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(response.getAccessToken());
        Preconditions.checkNotNull(response.getRefreshToken());
        Preconditions.checkNotNull(response.getExpiresIn());
        Preconditions.checkNotNull(response.getExpiresOn());

        return new AuthorizationToken(
                response.getAccessToken(),
                response.getRefreshToken(),
                TimeUnit.SECONDS.toMillis(response.getExpiresOn()),
                response.getDeviceId());
    }

    /**
     * Only 400, 401 and 402 count as a rejected refresh and force a logout; any other status, such
     * as 403 or 500, becomes a NetworkException and keeps the stored token. Parse failures or a
     * missing error fall back to UNKNOWN.
     */
    private AuthorizationToken handleErrorResponse(Response<ResponseAuthorization> response) throws IOException {
        if (response.code() >= 400 && response.code() < 403) {
            RefreshException refreshException = new RefreshException(RefreshException.Reason.UNKNOWN);
            if (response.errorBody() != null) {
                try {
                    // string() reads the whole body at once, and the body can be read only once.
                    String errorString = response.errorBody().string();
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

                } catch (com.google.gson.JsonParseException | NullPointerException e) {
                    refreshException = new RefreshException(RefreshException.Reason.UNKNOWN);
                }
            }
            signOut(refreshException);
            throw refreshException;
        }
        throw new NetworkException();
    }

    /**
     * The token is cleared first, so requests that arrive after the logout find no refresh token
     * and give up with null.
     */
    private void signOut(RefreshException exception) {
        tokenStore.setToken(null);

        session.requestForcedLogout(exception);
    }
}
