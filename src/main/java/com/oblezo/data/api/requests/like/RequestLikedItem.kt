/*
 * Gson request body naming one entity to like, under the key entity_id.
 */
package com.oblezo.data.api.requests.like

import com.google.gson.annotations.SerializedName

data class RequestLikedItem(
    @SerializedName(value = "entity_id")
    val entityId: String
)
