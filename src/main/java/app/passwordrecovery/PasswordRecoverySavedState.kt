/*
 * Holds the email-or-other flag and its value for password recovery.
 */
package app.passwordrecovery

data class PasswordRecoverySavedState(val isEmail: Boolean, val value: String)
