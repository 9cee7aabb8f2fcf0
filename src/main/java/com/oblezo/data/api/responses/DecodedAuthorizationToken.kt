package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The claims of an access token; sub is the user's id.
 */
data class DecodedAuthorizationToken(
    @SerializedName("sub")
    val sub: String?
)
