/*
 * Gson request body that pairs an email with a code; both may be null, and recoveryCode is sent as
 * code.
 */
package com.oblezo.data.api.requests.recovery

import com.google.gson.annotations.SerializedName

data class RequestValidationEmailCode(
        @SerializedName(value = "email")
        val email: String?,
        @SerializedName(value = "code")
        val recoveryCode: String?)
