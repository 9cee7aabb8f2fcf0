/*
 * Holds an access and refresh token pair with its expiry, builds the Bearer header value, and
 * decodes the access token's Base64 JSON payload with Gson.
 */
package com.oblezo.domain.entity.auth

import android.util.Base64
import com.oblezo.data.api.responses.DecodedAuthorizationToken
import com.google.gson.Gson
import java.nio.charset.StandardCharsets

data class AuthorizationToken(
    val accessToken: String,
    val refreshToken: String,
    val expires: Long,
) {
    /**
     * Because deviceId is declared outside the primary constructor, equals, hashCode, toString and
     * copy ignore it, and copy() leaves it null.
     */
    var deviceId: String? = null

    constructor(
        accessToken: String,
        refreshToken: String,
        expires: Long,
        deviceId: String?
    ) : this(
        accessToken, refreshToken, expires
    ) {
        this.deviceId = deviceId
    }

    fun compileBearer(): String = "Bearer $accessToken"

    /**
     * Decodes the whole access token as standard Base64, then parses the UTF-8 text as JSON;
     * malformed Base64 throws.
     */
    fun decode(gson: Gson): DecodedAuthorizationToken =
        gson.fromJson(
            String(Base64.decode(accessToken, Base64.DEFAULT), StandardCharsets.UTF_8),
            DecodedAuthorizationToken::class.java
        )

    /**
     * An empty refresh token string counts as having none.
     */
    fun hasRefreshToken(): Boolean = refreshToken.isNotEmpty()
}
