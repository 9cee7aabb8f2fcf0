/*
 * Retrofit endpoints for sign-in, device confirmation, password recovery and OAuth token exchange.
 * The RxJava-typed calls send nothing until subscribed. refreshToken and getAuthorizationPage
 * return a Call, which runs only when executed or enqueued. getAuthorizationPage discards its
 * body, so only its status and headers carry information.
 */
package app.api;

import com.oblezo.data.api.requests.RequestAuthentication;
import com.oblezo.data.api.requests.RequestAuthorization;
import com.oblezo.data.api.requests.RequestRefreshToken;
import com.oblezo.data.api.requests.recovery.RequestPasswordRecovery;
import com.oblezo.data.api.requests.recovery.RequestRecoveryCode;
import com.oblezo.data.api.requests.recovery.RequestValidationEmailCode;
import com.oblezo.data.api.requests.recovery.RequestValidationPhoneCode;
import com.oblezo.data.api.requests.verification.RequestCheckCode;
import com.oblezo.data.api.requests.verification.RequestVerificationCode;
import com.oblezo.data.api.responses.ResponseAuthentification;
import com.oblezo.data.api.responses.ResponseAuthorization;
import com.oblezo.data.api.responses.TemporaryTokenResponse;
import com.oblezo.data.api.responses.VerificationCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import retrofit2.Call;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AuthService {
    /**
     * Relative paths such as login resolve under the base URL's path, while paths with a leading
     * slash resolve from the host root. With a base of host/auth/, login goes to host/auth/login
     * but /recover/validate goes to host/recover/validate.
     */
    @POST("login")
    Single<ResponseAuthentification> login(@Body RequestAuthentication model);

    @POST("/code/device/confirm")
    Single<TemporaryTokenResponse> confirmDevice(@Body RequestCheckCode model);

    @POST("recover")
    Completable recoverPassword(@Body RequestPasswordRecovery model);

    /**
     * Shares the recover path with recoverPassword; only the body type differs, so the request
     * sent depends on which method is called.
     */
    @POST("recover")
    Completable recoverByCode(@Body RequestRecoveryCode model);

    @POST("/recover/validate")
    Completable validatePhoneRecovery(@Body RequestValidationPhoneCode model);

    @POST("/recover/validate")
    Completable validateEmailRecovery(@Body RequestValidationEmailCode model);

    @POST("/code/device/generate")
    Single<VerificationCodeResponse> generateVerificationCode(@Body RequestVerificationCode model);

    /**
     * Three methods post to oauth/token: refresh returns Call, the cookie and plain token
     * requests return Single.
     */
    @POST("oauth/token")
    Call<ResponseAuthorization> refreshToken(@Body RequestRefreshToken model);

    @POST("oauth/token")
    Single<ResponseAuthorization> authorizeWithCookie(@Header("Cookie") String cookie, @Body RequestAuthorization model);

    @POST("oauth/token")
    Single<ResponseAuthorization> requestToken(@Body RequestAuthorization model);

    /**
     * Sends the caller's cookie to the authorize endpoint with fixed query parameters asking for a
     * code response; a null cookie leaves the header out.
     */
    @GET("oauth/authorize?response_type=code&redirect_uri=http://portal.example/oauth/blank.html&client_id=YOUR_CLIENT_ID")
    Call<Void> getAuthorizationPage(
            @Header(value = "Cookie") String cookie
    );
}
