/*
 * Gson request body that sets a new password, sending the email, code and password.
 */
package com.oblezo.data.api.requests.recovery

import com.google.gson.annotations.SerializedName

data class RequestPasswordRecovery(
    @SerializedName(value = "email")
    private val email: String,
    @SerializedName(value = "code")
    val code: String,
    @SerializedName(value = "password")
    val password: String) {
    /**
     * This is not a constructor parameter and is fixed at true, so every instance sends is_crypted
     * as true.
     */
    @SerializedName(value = "is_crypted")
    private val crypted: Boolean = true
}
