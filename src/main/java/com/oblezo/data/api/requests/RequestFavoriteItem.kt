package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * Wraps a single entity id; a blank id is not rejected here.
 */
data class RequestFavoriteItem(
    @FieldName("entity_id")
    val entity_id: String
)
