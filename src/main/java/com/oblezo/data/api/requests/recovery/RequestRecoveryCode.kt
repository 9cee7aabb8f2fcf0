package com.oblezo.data.api.requests.recovery

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send a password recovery code to this e-mail.
 */
data class RequestRecoveryCode(
    @SerializedName("email")
    private val email: String
)
