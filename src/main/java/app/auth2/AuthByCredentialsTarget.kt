/*
 * Holds an optional login and password for credential sign-in.
 */
package app.auth2

data class AuthByCredentialsTarget(val login: String?, val password: String?)
