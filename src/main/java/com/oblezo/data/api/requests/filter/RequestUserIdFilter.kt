/*
 * Gson request body that filters by user id, sent as a list under user_id.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName

class RequestUserIdFilter private constructor(
        @SerializedName("user_id")
        val userIds: List<String>
) {
    companion object {
        /**
         * The constructor is private, so this factory is the only way in, and the list always
         * holds exactly one id.
         */
        @JvmStatic
        fun byUserId(userId: String) = RequestUserIdFilter(userIds = listOf(userId))
    }
}
