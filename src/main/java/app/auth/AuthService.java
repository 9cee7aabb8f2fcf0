package app.auth;

import com.oblezo.domain.entity.auth.AuthentificationCookie;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.auth.VerificationCode;
import com.oblezo.domain.entity.device.DeviceInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Authentication contract. Methods taking an authorization string act for a caller who is already
 * signed in; the login, code and reset methods identify the user by phone number instead.
 */
public interface AuthService {
    Completable logout(String authorization);

    Single<VerificationCode> requestVerificationCode(String phone);

    Completable changePassword(String authorization, String currentPassword, String newPassword);

    Single<AuthorizationToken> loginWithPassword(String phone, DeviceInfo deviceInfo);

    Single<AuthorizationToken> loginWithCookie(String phone, AuthentificationCookie authCookie, DeviceInfo deviceInfo);

    Single<AuthentificationCookie> registerCookie(String verificationCode, String uuid, String nonce, DeviceInfo deviceInfo);

    Single<AuthentificationCookie> requestCookie(String verificationCode, String key, DeviceInfo deviceInfo);

    Completable resetPassword(String phone, String newPassword);

    /**
     * The new password travels with the code, and success yields an authorization token.
     */
    Single<AuthorizationToken> verifyCode(String phone, String code, String newPassword);

    Single<String> fetchCookieValue(AuthentificationCookie authentificationCookie);

    Completable updateProfile(String firstName, String lastName);
}
