/*
 * Gson-mapped temporary access token, with its expiry given as both expires_in and expires_on and
 * kept as raw strings.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class TemporaryTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in")   val expiresIn: String,
    @SerializedName("expires_on")   val expiresOn: String
)
