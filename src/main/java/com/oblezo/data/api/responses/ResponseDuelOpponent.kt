/*
 * Gson wrapper that unwraps the "data" key into a ResponseDuelGameItem.User.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseDuelOpponent(
    @SerializedName("data") val opponent: ResponseDuelGameItem.User
)
