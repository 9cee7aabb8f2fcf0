package com.oblezo.data.api.responses

import serialization.JsonName

/**
 * expiresIn and expiresOn are strings, so callers must parse them before any time arithmetic.
 */
data class TemporaryTokenResponse(
    @JsonName("access_token") val accessToken: String,
    @JsonName("expires_in")   val expiresIn: String,
    @JsonName("expires_on")   val expiresOn: String
)
