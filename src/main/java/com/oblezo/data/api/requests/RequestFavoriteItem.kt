/*
 * Request body whose only field, entity_id, identifies the entity of a favorite item.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class RequestFavoriteItem(
    @SerializedName("entity_id")
    val entity_id: String
)
