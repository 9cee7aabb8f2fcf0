/*
 * Request body with a single code field; it has no @SerializedName, so Gson uses the property name
 * code by default.
 */
package com.oblezo.data.api.requests.verification

data class RequestVerificationCode(
    val code: String
)
