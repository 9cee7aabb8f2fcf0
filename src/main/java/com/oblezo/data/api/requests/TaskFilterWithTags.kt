package com.oblezo.data.api.requests

import serialization.JsonKey

/**
 * The status here can be any string, not just a TaskFilter factory value.
 */
data class TaskFilterWithTags(
    @field:JsonKey("tags") val tags: List<String>,
    @field:JsonKey("status") val status: String
)
