/*
 * Carries a presigned URL with its expiry; both expiry fields default to 0 and url to null.
 */
package com.oblezo.data.api.responses.disk

import com.google.gson.annotations.SerializedName

data class ResponsePresignLink(
    @SerializedName("expires_at")
    val expiresAt: Long? = 0,
    @SerializedName("expires_in")
    val expiresIn: Long? = 0,
    @SerializedName("url")
    val url: String? = null
)
