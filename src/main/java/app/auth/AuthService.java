package app.auth;

import com.oblezo.domain.entity.auth.AuthentificationCookie;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.auth.VerificationCode;
import com.oblezo.domain.entity.device.DeviceInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Authentication contract: log-in by credentials, cookie or authorization code, device
 * verification codes, and password recovery.
 */
public interface AuthService {
    Completable requestRecoveryCode(String email);

    Single<VerificationCode> requestVerificationCode(String authorizationCode);

    Completable recoverPassword(String email, String code, String password);

    Single<AuthorizationToken> loginWithCode(String code, DeviceInfo deviceInfo);

    Single<AuthorizationToken> loginWithCookie(String code, AuthentificationCookie cookie, DeviceInfo deviceInfo);

    Single<AuthentificationCookie> registerCookie(String login, String password, String namespace, DeviceInfo deviceInfo);

    Single<AuthentificationCookie> requestCookie(String login, String password, DeviceInfo deviceInfo);

    Completable validateEmailCode(String email, String code);

    /**
     * Confirms the device with the code sent for codeId; success yields an authorization token.
     */
    Single<AuthorizationToken> verifyCode(String codeId, String code, String clientId);

    Single<String> fetchCookieValue(AuthentificationCookie cookie);

    Completable validatePhoneCode(String phone, String code);
}
