/*
 * Gson reads the private opponent field by reflection, so it is still serialized.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestNewDuelGame(
    @SerializedName("opponent")
    private val opponent: String
)
