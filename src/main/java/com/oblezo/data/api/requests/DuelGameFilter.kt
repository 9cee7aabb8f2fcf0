package com.oblezo.data.api.requests

import om.c_2

/**
 * Filter criteria for duel game queries.
 */
data class DuelGameFilter(
    @c_2("state")
    val state: List<String>? = null,
    @c_2("initiator")
    val initiator: Boolean? = null,
    @c_2("started")
    val started: Boolean? = null,
    @c_2("user_group_binding")
    val userGroupBinding: Boolean? = null
) {
    companion object {
        /**
         * Finished games in the states completed, draw or expired, with userGroupBinding false.
         */
        fun completedGames() = DuelGameFilter(
            state = listOf("completed", "draw", "expired"),
            userGroupBinding = false
        )

        /**
         * Games still in progress with initiator true and userGroupBinding false.
         */
        fun uncompletedGames() = DuelGameFilter(
            state = listOf("in_progress"),
            initiator = true,
            userGroupBinding = false
        )

        /**
         * In-progress games with initiator and started both false and userGroupBinding true.
         */
        fun activeGames() = DuelGameFilter(
            state = listOf("in_progress"),
            initiator = false,
            started = false,
            userGroupBinding = true
        )
    }
}
