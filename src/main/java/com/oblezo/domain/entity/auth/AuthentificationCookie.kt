package com.oblezo.domain.entity.auth

/**
 * The session cookie (PHPSESSID) a log-in with credentials returns, traded for a token later.
 */
data class AuthentificationCookie(val sessionId: String?)
