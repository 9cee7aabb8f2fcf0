package com.oblezo.data.api.responses.password

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused PUT /v3/user/password: the reason the server gives for the current
 * password.
 */
data class ChangePasswordError(
    @SerializedName("errors")
    val errors: Errors?
) {
    data class Errors(
        @SerializedName("current")
        val currentError: String?
    )
}
