package app.auth;

import com.oblezo.domain.entity.auth.AuthentificationCookie;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.auth.VerificationCode;
import com.oblezo.domain.entity.device.DeviceInfo;

import un.b_2;
import un.v_2;

/**
 * Authentication contract. Methods taking an authorization string act for a caller who is already
 * signed in; the login, code and reset methods identify the user by phone number instead.
 */
public interface AuthService {
    b_2 logout(String authorization);

    v_2<VerificationCode> requestVerificationCode(String phone);

    b_2 changePassword(String authorization, String currentPassword, String newPassword);

    v_2<AuthorizationToken> loginWithPassword(String phone, DeviceInfo deviceInfo);

    v_2<AuthorizationToken> loginWithCookie(String phone, AuthentificationCookie authCookie, DeviceInfo deviceInfo);

    v_2<AuthentificationCookie> registerCookie(String verificationCode, String uuid, String nonce, DeviceInfo deviceInfo);

    v_2<AuthentificationCookie> requestCookie(String verificationCode, String key, DeviceInfo deviceInfo);

    b_2 resetPassword(String phone, String newPassword);

    /**
     * The new password travels with the code, and success yields an authorization token.
     */
    v_2<AuthorizationToken> verifyCode(String phone, String code, String newPassword);

    v_2<String> fetchCookieValue(AuthentificationCookie authentificationCookie);

    b_2 updateProfile(String firstName, String lastName);
}
