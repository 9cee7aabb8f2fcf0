/*
 * Wraps the Retrofit authentication API in RxJava Singles and Completables, turning raw responses
 * into domain objects (session cookies, authorization tokens, verification codes) and HTTP error
 * bodies into typed exceptions such as RefreshException, SessionLimitError, PayloadException and
 * ApiException. Most public methods build one request, call one api endpoint, map the success
 * value and attach an onErrorResumeNext mapper that parses the error body with the shared Gson
 * instance. The session id returned by requestCookie or registerCookie is what loginWithCookie and
 * fetchCookieValue send back as a PHPSESSID cookie. fetchCookieValue stands apart: it runs a
 * synchronous request inside Single.create and reads the code from a redirect.
 */
package app.auth

import app.api.ApiException

import app.auth.response.AuthResponse
import app.model.error.ErrorResponse
import com.oblezo.data.api.requests.RequestAuthentication
import com.oblezo.data.api.requests.RequestAuthorization
import com.oblezo.data.api.requests.recovery.RequestPasswordRecovery
import com.oblezo.data.api.requests.recovery.RequestRecoveryCode
import com.oblezo.data.api.requests.recovery.RequestValidationEmailCode
import com.oblezo.data.api.requests.recovery.RequestValidationPhoneCode
import com.oblezo.data.api.requests.verification.RequestCheckCode
import com.oblezo.data.api.requests.verification.RequestVerificationCode
import com.oblezo.data.api.responses.ResponseAuthentification
import com.oblezo.data.api.responses.ResponseAuthorization
import com.oblezo.data.api.responses.ResponseDropIntervalException
import com.oblezo.data.api.responses.TemporaryTokenResponse
import com.oblezo.data.api.responses.VerificationCodeResponse
import com.oblezo.data.api.responses.errors.AuthorizationError
import com.oblezo.domain.entity.auth.AuthentificationCookie
import com.oblezo.domain.entity.auth.AuthorizationToken
import com.oblezo.domain.entity.auth.VerificationCode
import com.oblezo.domain.entity.device.DeviceInfo
import com.google.gson.Gson
import com.google.gson.JsonParseException
import errors.PayloadException
import errors.PayloadFailure
import exceptions.ErrorBody
import refresh.RefreshException
import app.session.SessionLimitError
import io.reactivex.functions.Function
import timber.log.Timber
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Keeps no state of its own beyond the api and gson passed in, which are only read, so every call
 * is independent of earlier ones.
 */
class AuthServiceImpl(
    private val api: app.api.AuthService,
    private val gson: Gson
) : AuthService {


    override fun requestCookie(
        login: String,
        password: String,
        deviceInfo: DeviceInfo
    ): Single<AuthentificationCookie> {
        // The namespace is always null here. onErrorResumeNext sits before map, so only errors
        // from the login call itself are turned into RefreshException reasons.
        return api.login(RequestAuthentication(login, password, null, deviceInfo.os, deviceInfo.appVersion, deviceInfo.manufacture))
            .onErrorResumeNext(authRetryMapper())
            .map(AuthServiceImpl::wrapSessionCookie)
    }

    override fun registerCookie(
        login: String,
        password: String,
        namespace: String?,
        deviceInfo: DeviceInfo
    ): Single<AuthentificationCookie> {
        // Here map runs before onErrorResumeNext, so every error reaches mapLoginError, but only
        // HttpException is rewrapped as an ApiException; anything else passes through unchanged.
        return api.login(RequestAuthentication(login, password, namespace, deviceInfo.os, deviceInfo.appVersion, deviceInfo.manufacture))
            .map(AuthServiceImpl::mapAuthCookie)
            .onErrorResumeNext(this::mapLoginError)
    }

    override fun loginWithCookie(
        code: String,
        cookie: AuthentificationCookie,
        deviceInfo: DeviceInfo
    ): Single<AuthorizationToken> {
        // The session id is sent as a raw cookie string, "PHPSESSID=" followed by the id,
        // alongside an authorization_code grant with a fixed client id and redirect URI.
        return api.authorizeWithCookie(
            "PHPSESSID=" + cookie.sessionId,
            RequestAuthorization(
                "authorization_code",
                code,
                "<client-id>",
                "http://lms.example/oauth/blank.html",
                deviceInfo.deviceId,
                deviceInfo.os,
                deviceInfo.appVersion,
                deviceInfo.manufacture
            )
        )
            .map(this::toAuthToken)
            .onErrorResumeNext(this::mapSessionAuthError)
    }

    override fun loginWithCode(
        code: String,
        deviceInfo: DeviceInfo
    ): Single<AuthorizationToken> {
        // Sends the same grant as loginWithCookie but without a session cookie. An HTTP error is
        // parsed by parseAuthorizationError, and a 200 response that carries an error code is
        // thrown by throwAuthorizationError.
        return api.requestToken(
            RequestAuthorization(
                "authorization_code",
                code,
                "<client-id>",
                "http://lms.example/oauth/blank.html",
                deviceInfo.deviceId,
                deviceInfo.os,
                deviceInfo.appVersion,
                deviceInfo.manufacture
            )
        )
            .map(this::toAuthTokenOrThrow)
            .onErrorResumeNext(this::mapAuthTokenError)
    }

    override fun requestVerificationCode(authorizationCode: String): Single<VerificationCode> {
        // A 429 answer becomes a ResponseDropIntervalException parsed from the body; other errors
        // pass through.
        return api.generateVerificationCode(RequestVerificationCode(authorizationCode))
            .map(AuthServiceImpl::toVerificationCode)
            .onErrorResumeNext(this::mapDropIntervalError)
    }

    override fun verifyCode(
        codeId: String,
        code: String,
        clientId: String
    ): Single<AuthorizationToken> {
        // No error mapping is attached, so HTTP failures reach the subscriber as raw
        // HttpException.
        return api.confirmDevice(RequestCheckCode(codeId, code, clientId))
            .map(AuthServiceImpl::toCheckCodeToken)
    }

    /**
     * All four recovery calls share recoveryErrorMapper, so their HTTP failures surface as
     * PayloadException.
     */
    override fun requestRecoveryCode(email: String): Completable {
        return api.recoverByCode(RequestRecoveryCode(email))
            .onErrorResumeNext(recoveryErrorMapper())
    }

    override fun validateEmailCode(email: String, code: String): Completable {
        return api.validateEmailRecovery(RequestValidationEmailCode(email, code))
            .onErrorResumeNext(recoveryErrorMapper())
    }

    override fun recoverPassword(email: String, code: String, password: String): Completable {
        return api.recoverPassword(RequestPasswordRecovery(email, code, password))
            .onErrorResumeNext(recoveryErrorMapper())
    }

    override fun validatePhoneCode(phone: String?, code: String?): Completable {
        // Phone and code may be null and are passed into the request unchanged.
        return api.validatePhoneRecovery(RequestValidationPhoneCode(phone, code))
            .onErrorResumeNext(recoveryErrorMapper())
    }

    override fun fetchCookieValue(cookie: AuthentificationCookie): Single<String> {
        // fetchSessionRedirectCode runs on subscription, on whatever thread subscribes, and blocks
        // that thread while the request executes.
        return Single.create(
            { emitter ->
                fetchSessionRedirectCode(cookie, emitter)
            }
        )
    }

    private fun authRetryMapper(): Function<Throwable, SingleSource<out ResponseAuthentification>> {
        // Adapts the method reference to RxJava's Function type so onErrorResumeNext picks the
        // overload taking a function.
        return Function(this::mapAuthRetryError)
    }

    private fun recoveryErrorMapper(): Function<Throwable, CompletableSource> {
        return Function(this::mapRecoveryError)
    }

    // Maps the server's error code from the error body to a RefreshException reason.
    private fun mapAuthRetryError(throwable: Throwable): SingleSource<out ResponseAuthentification> {
        // errorBody.string() consumes the body, so it is read exactly once. For example, a nested
        // error code of "user_is_blocked" yields USER_BLOCKED, while any unlisted code yields
        // INTERNAL_ERROR.
        if (throwable is HttpException) {
            val errorBody = throwable.response()?.errorBody()
            if (errorBody != null) {
                try {
                    val errorResponse =
                        gson.fromJson(errorBody.string(), ErrorBody::class.java)
                    errorResponse.error?.error?.let { code ->
                        val exception = when (code) {
                            "invalid_credentials" -> RefreshException(RefreshException.Reason.INVALID_CREDENTIALS)
                            "user_is_blocked" -> RefreshException(RefreshException.Reason.USER_BLOCKED)
                            "number_of_attempts_exceeded" -> RefreshException(RefreshException.Reason.ATTEMPTS_EXCEEDED)
                            else -> RefreshException(RefreshException.Reason.INTERNAL_ERROR)
                        }
                        return Single.error(exception)
                    }
                } catch (e: JsonParseException) {
                    // Malformed JSON keeps the original HttpException rather than inventing a
                    // reason.
                    return Single.error(throwable)
                }
                // Reached when the JSON parsed but carried no error code.
                return Single.error(RefreshException(RefreshException.Reason.INTERNAL_ERROR))
            } else {
                return Single.error(RefreshException(RefreshException.Reason.INTERNAL_ERROR))
            }
        }
        // Non-HTTP errors, such as network failures, are forwarded untouched.
        return Single.error(throwable)
    }

    private fun mapRecoveryError(throwable: Throwable): CompletableSource {
        if (throwable is HttpException) {
            val body = throwable.response()?.errorBody()
            // The body is read into a string once; with no error body, raw and payloadError are
            // both null and the PayloadException carries null.
            val raw = body?.string()
            try {
                val payloadError = raw?.takeIf { body != null }
                    ?.let { value -> gson.fromJson(value, PayloadFailure::class.java).error }
                return Completable.error(PayloadException(payloadError))
            } catch (e: JsonParseException) {
                return Completable.error(throwable)
            }
        }
        return Completable.error(throwable)
    }

    /**
     * Never returns normally; the AuthorizationToken return type only lets it sit in the else
     * branches of toAuthToken and toAuthTokenOrThrow. It relies on error being present whenever
     * the response code is set, and on deviceCount being present for DEVICE_LIMIT.
     */
    private fun throwAuthorizationError(authorization: ResponseAuthorization): AuthorizationToken {
        if (authorization.error!!.errorType != AuthResponse.ErrorType.DEVICE_LIMIT) {
            throw RefreshException(RefreshException.Reason.UNKNOWN)
        } else {
            throw SessionLimitError(
                authorization.error!!.deviceCount!!.toInt()
            )
        }
    }

    /**
     * Works like mapAuthRetryError but switches on the parsed errorType enum and adds
     * DEVICE_LIMIT, which becomes a SessionLimitError carrying the device count as an Int.
     */
    private fun parseAuthorizationError(throwable: HttpException): Single<AuthorizationToken> {
        val errorBody = throwable.response()?.errorBody()
        if (errorBody != null) {
            try {
                val error = gson.fromJson(errorBody.string(), AuthorizationError::class.java)
                error.error?.let { response ->
                    val exception = when (response.errorType) {
                        AuthResponse.ErrorType.INVALID_CREDENTIALS -> RefreshException(
                            RefreshException.Reason.INVALID_CREDENTIALS
                        )
                        AuthResponse.ErrorType.USER_IS_BLOCKED -> RefreshException(
                            RefreshException.Reason.USER_BLOCKED
                        )
                        AuthResponse.ErrorType.DEVICE_LIMIT -> SessionLimitError(
                            error.error!!.deviceCount!!.toInt()
                        )
                        AuthResponse.ErrorType.ATTEMPTS_EXCEEDED -> RefreshException(
                            RefreshException.Reason.ATTEMPTS_EXCEEDED
                        )
                        else -> RefreshException(RefreshException.Reason.INTERNAL_ERROR)
                    }
                    return Single.error(exception)
                }
            } catch (e: JsonParseException) {
                // The parse failure is logged before the original HttpException is returned.
                Timber.d("Parse Error$e")
                return Single.error(throwable)
            }
            return Single.error(RefreshException(RefreshException.Reason.INTERNAL_ERROR))
        } else {
            return Single.error(RefreshException(RefreshException.Reason.INTERNAL_ERROR))
        }
    }

    private fun mapAuthTokenError(throwable: Throwable): SingleSource<out AuthorizationToken> {
        return if (throwable is HttpException) {
            parseAuthorizationError(throwable)
        } else {
            Single.error(throwable)
        }
    }

    /**
     * Behaves exactly like mapAuthTokenError.
     */
    private fun mapSessionAuthError(throwable: Throwable): SingleSource<out AuthorizationToken> {
        return if (throwable is HttpException) {
            parseAuthorizationError(throwable)
        } else {
            Single.error(throwable)
        }
    }

    // The authorization page answers with a 302 redirect whose Location header carries the code.
    private fun fetchSessionRedirectCode(cookie: AuthentificationCookie, emitter: SingleEmitter<String>) {
        // On an exception authCodeResponse has already signalled the emitter and returns null.
        val response = authCodeResponse(cookie, emitter)
        // Any status other than 302, even a 200, gives a null code and so ends in an error.
        val code = if (response?.code() == 302) {
            parseCodeFromAuthResponse(response)
        } else {
            null
        }

        if (code == null) {
            // tryOnError is used because the emitter may already have been terminated by
            // authCodeResponse, and a second onError would then go to the global RxJava error
            // handler.
            emitter.tryOnError(NullPointerException())
        } else {
            emitter.onSuccess(code)
        }
    }

    private fun authCodeResponse(cookie: AuthentificationCookie, emitter: SingleEmitter<String>) =
        try {
            // execute() runs the call synchronously on the current thread instead of enqueueing
            // it.
            api.getAuthorizationPage("PHPSESSID=" + cookie.sessionId).execute()
        } catch (e: Exception) {
            emitter.onError(e)
            null
        }

    private fun parseCodeFromAuthResponse(response: Response<Void?>): String? {
        // For a Location ending in "code=abc123&expires_on=3600", group 1 yields "abc123". A
        // header without that exact pair, or with no Location at all, gives null.
        return response.raw().header("Location")?.let { location ->
            codePattern.matcher(location).takeIf(Matcher::find)?.group(1)
        }
    }

    private fun mapDropIntervalError(throwable: Throwable): SingleSource<out VerificationCode> {
        return if (throwable is HttpException) {
            // Only 429 is parsed; the parsed ResponseDropIntervalException is itself the Throwable
            // that is emitted.
            if (throwable.code() == 429) {
                val intervalResponse =
                    gson.fromJson(
                        throwable.response()?.errorBody()?.charStream(),
                        ResponseDropIntervalException::class.java
                    )
                Single.error(intervalResponse)
            } else {
                Single.error(throwable)
            }
        } else {
            Single.error(throwable)
        }
    }

    private fun mapLoginError(throwable: Throwable): SingleSource<out AuthentificationCookie> {
        return if (throwable is HttpException) {
            // Without an error body errorResponse is null, and an ApiException is still emitted
            // holding null.
            val errorResponse = throwable.response()?.errorBody()
                ?.run {
                    parseAuthError()
                }
            Single.error(ApiException(errorResponse))
        } else {
            Single.error(throwable)
        }
    }

    /**
     * An extension on ResponseBody so mapLoginError can call it through run. Malformed JSON yields
     * null instead of throwing.
     */
    private fun ResponseBody.parseAuthError(): ErrorResponse? {
        val rawError = string()
        return try {
            gson.fromJson(rawError, ErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    private fun toAuthToken(response: ResponseAuthorization): AuthorizationToken {
        // A non-null code marks an error reply. expiresOn is converted from seconds to
        // milliseconds, so 3600 becomes 3600000. Missing tokens make !! throw a
        // NullPointerException, which mapSessionAuthError passes on unchanged because it is not an
        // HttpException.
        return if (response.code == null) {
            AuthorizationToken(response.accessToken!!, response.refreshToken!!, TimeUnit.SECONDS.toMillis(response.expiresOn!!), response.deviceId)
        } else {
            throwAuthorizationError(response)
        }
    }

    private fun toAuthTokenOrThrow(response: ResponseAuthorization): AuthorizationToken {
        // Same conversion as toAuthToken; here a failing !! passes through mapAuthTokenError
        // unchanged.
        return if (response.code == null) {
            AuthorizationToken(response.accessToken!!, response.refreshToken!!, TimeUnit.SECONDS.toMillis(response.expiresOn!!), response.deviceId)
        } else {
            throwAuthorizationError(response)
        }
    }

    companion object {
        /**
         * Group 1 captures the word characters of the code and group 2 the expires_on digits; only
         * group 1 is read.
         */
        private val codePattern: Pattern = Pattern.compile("code=(\\w+)&expires_on=(\\d+)")

        /**
         * Keeps only the session id of the authentication response.
         */
        private fun wrapSessionCookie(response: ResponseAuthentification): AuthentificationCookie {
            return AuthentificationCookie(response.sessionId)
        }

        /**
         * Produces the same cookie as wrapSessionCookie.
         */
        private fun mapAuthCookie(authResponse: ResponseAuthentification): AuthentificationCookie {
            return AuthentificationCookie(authResponse.sessionId)
        }

        private fun toCheckCodeToken(response: TemporaryTokenResponse): AuthorizationToken {
            // The temporary token carries no refresh token or device id; expiresOn is widened to
            // Long before the seconds-to-milliseconds conversion.
            return AuthorizationToken(
                response.accessToken,
                "",
                TimeUnit.SECONDS.toMillis(response.expiresOn.toLong()),
                null
            )
        }

        private fun toVerificationCode(response: VerificationCodeResponse): VerificationCode {
            // Keeps the code id, which verifyCode later sends as codeId, and the send interval.
            return VerificationCode(response.code.id, response.code.sendInterval)
        }
    }
}
