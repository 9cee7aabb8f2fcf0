/*
 * Request body that filters duel games by a list of ids plus a user_group_binding flag.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestDuelsGamesFilter(
    @SerializedName("id")
    val id: List<String>,
    @SerializedName("user_group_binding")
    val userGroupBinding: Boolean
)
