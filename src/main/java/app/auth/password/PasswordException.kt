/*
 * Throwable that carries one PasswordErrorType value, chosen from five enum constants.
 */
package app.auth.password

class PasswordException(val type: PasswordErrorType):Throwable() {
    enum class PasswordErrorType {
        OLD_PSWRD, NEW_PSWRD,LESS8,LESS6, UNKNOWN
    }
}
