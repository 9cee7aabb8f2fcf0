/*
 * Gson maps a response holding two required nested objects, endpoints and code.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class VerificationCodeResponse(
    @SerializedName("endpoints")
    val endpoints: Endpoints,
    @SerializedName("code")
    val code: Code,
)
