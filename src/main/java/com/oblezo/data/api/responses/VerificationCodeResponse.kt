package com.oblezo.data.api.responses

import serialization.SerializedKey

/**
 * Both fields are non-null with no default, so each must be supplied.
 */
data class VerificationCodeResponse(
    @SerializedKey("endpoints")
    val endpoints: Endpoints,
    @SerializedKey("code")
    val code: Code,
)
