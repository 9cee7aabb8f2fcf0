package recovery

import io.reactivex.Completable

/**
 * Password recovery for one kind of login (e-mail or phone): send a code to it, check the code,
 * set the new password with the code.
 */
interface RecoveryApi {
    fun sendCode(target: String): Completable

    fun verifyCode(target: String, code: String): Completable

    fun changePassword(target: String, code: String, password: String, repeatedPassword: String): Completable
}
