/*
 * Holds a user's duel counters, mapped by Gson from snake_case JSON keys, one count per duel
 * outcome, state or direction.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and absent keys stay zero.
 */
data class ResponseDuelsStatsItem(
    @SerializedName("draw_count")
    val drawCount: Int = 0,
    @SerializedName("expired_count")
    val expiredCount: Int = 0,
    @SerializedName("in_progress_count")
    val inProgressCount: Int = 0,
    @SerializedName("win_count")
    val winCount: Int = 0,
    @SerializedName("lose_count")
    val loseCount: Int = 0,
    @SerializedName("incoming_count")
    val incomingCount: Int = 0,
    @SerializedName("outgoing_count")
    val outgoingCount: Int = 0,
    @SerializedName("completed_count")
    val completedCount: Int = 0
)
