/*
 * Pairs an authentication method with an optional string payload.
 */
package app.content

import app.login.AuthMethod

data class AuthType(val type: AuthMethod, val data: String?)
