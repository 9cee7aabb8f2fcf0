/*
 * Gson model for four endpoint strings (login, logout, OAuth token, OAuth authorization), each
 * empty when not supplied.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class Endpoints(
    @SerializedName("logout")
    val logout: String = "",
    @SerializedName("oauth_token")
    val oauthToken: String = "",
    @SerializedName("login")
    val login: String = "",
    @SerializedName("oauth_authorization")
    val oauthAuthorization: String = ""
)
