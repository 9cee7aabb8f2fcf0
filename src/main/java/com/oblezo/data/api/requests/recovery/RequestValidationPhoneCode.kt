/*
 * Gson request body that pairs a phone number with a code; both may be null, and recoveryCode is
 * sent as code.
 */
package com.oblezo.data.api.requests.recovery

import com.google.gson.annotations.SerializedName

data class RequestValidationPhoneCode(
        @SerializedName(value = "phone")
        val phone: String?,
        @SerializedName(value = "code")
        val recoveryCode: String?)
