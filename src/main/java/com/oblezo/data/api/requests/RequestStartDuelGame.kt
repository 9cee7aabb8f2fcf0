/*
 * Request body sending game_start, and Gson serializes the private gameStartTime field despite its
 * visibility.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestStartDuelGame(
    @SerializedName("game_start")
    private val gameStartTime: Long
)
