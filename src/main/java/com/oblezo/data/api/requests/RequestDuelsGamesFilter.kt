package com.oblezo.data.api.requests

import serialization.FieldName

/**
 * Nothing here rejects an empty or duplicated id list.
 */
data class RequestDuelsGamesFilter(
    @FieldName("id")
    val id: List<String>,
    @FieldName("user_group_binding")
    val userGroupBinding: Boolean
)
