package recovery

import app.auth.AuthService
import app.auth2.PasswordConfirmation
import app.crypto.Encryptor
import app.validation.FieldValidator
import io.reactivex.Completable

/**
 * Recovery through the auth server's recover endpoints (AuthService's requestRecoveryCode,
 * validateEmailCode, validatePhoneCode and recoverPassword). The phone and the e-mail flows differ only in
 * how the code is checked. The new password must match its repeat and travels encrypted.
 */
class RecoveryApiImpl(
    private val authService: AuthService,
    private val byPhone: Boolean,
    private val passwordMatchValidator: FieldValidator<PasswordConfirmation>,
    private val encryptor: Encryptor,
) : RecoveryApi {

    override fun sendCode(target: String): Completable = authService.requestRecoveryCode(target)

    override fun verifyCode(target: String, code: String): Completable =
        if (byPhone) authService.validatePhoneCode(target, code) else authService.validateEmailCode(target, code)

    override fun changePassword(target: String, code: String, password: String, repeatedPassword: String): Completable =
        passwordMatchValidator.validate(PasswordConfirmation.create(password, repeatedPassword))
            .andThen(Completable.defer { authService.recoverPassword(target, code, encryptor.encrypt(password)) })
}
