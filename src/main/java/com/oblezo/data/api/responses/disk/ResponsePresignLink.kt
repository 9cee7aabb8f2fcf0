package com.oblezo.data.api.responses.disk

import json.JsonName

/**
 * Both expiry fields default to 0 rather than null.
 */
data class ResponsePresignLink(
    @JsonName("expires_at")
    val expiresAt: Long? = 0,
    @JsonName("expires_in")
    val expiresIn: Long? = 0,
    @JsonName("url")
    val url: String? = null
)
