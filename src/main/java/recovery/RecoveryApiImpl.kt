package recovery

import app.auth.AuthService
import app.auth2.WorkspaceKey
import app.crypto.Encryptor
import app.validation.FieldValidator
import io.reactivex.Completable

/**
 * Recovery through the auth server's recover endpoints (AuthService names them logout,
 * resetPassword, updateProfile and changePassword). The phone and the e-mail flows differ only in
 * how the code is checked. The new password must match its repeat and travels encrypted.
 */
class RecoveryApiImpl(
    private val authService: AuthService,
    private val byPhone: Boolean,
    private val passwordMatchValidator: FieldValidator<WorkspaceKey>,
    private val encryptor: Encryptor,
) : RecoveryApi {

    override fun sendCode(target: String): Completable = authService.logout(target)

    override fun verifyCode(target: String, code: String): Completable =
        if (byPhone) authService.updateProfile(target, code) else authService.resetPassword(target, code)

    override fun changePassword(target: String, code: String, password: String, repeatedPassword: String): Completable =
        passwordMatchValidator.validate(WorkspaceKey.create(password, repeatedPassword))
            .andThen(Completable.defer { authService.changePassword(target, code, encryptor.encrypt(password)) })
}
