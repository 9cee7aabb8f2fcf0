/*
 * Login web flow outcome: closed, or success carrying a code.
 */
package app.login

sealed class AuthResult {
    object Closed : AuthResult()
    data class Success(val code: String) : AuthResult()
}
