/*
 * A duel game query filter serialized by Gson, with ready-made presets in the companion. Fields
 * left null are omitted under Gson's default settings, so each preset sends only the criteria it
 * sets.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * Filter criteria for duel game queries.
 */
data class DuelGameFilter(
    @SerializedName("state")
    val state: List<String>? = null,
    @SerializedName("initiator")
    val initiator: Boolean? = null,
    @SerializedName("started")
    val started: Boolean? = null,
    @SerializedName("user_group_binding")
    val userGroupBinding: Boolean? = null
) {
    companion object {
        /**
         * Matches the three end states and leaves initiator and started unset.
         */
        fun completedGames() = DuelGameFilter(
            state = listOf("completed", "draw", "expired"),
            userGroupBinding = false
        )

        fun uncompletedGames() = DuelGameFilter(
            state = listOf("in_progress"),
            initiator = true,
            userGroupBinding = false
        )

        /**
         * Same "in_progress" state as uncompletedGames, but with initiator false, started false
         * and userGroupBinding true.
         */
        fun activeGames() = DuelGameFilter(
            state = listOf("in_progress"),
            initiator = false,
            started = false,
            userGroupBinding = true
        )
    }
}
