/*
 * Task filter body combining a list of tags with a status string.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

data class TaskFilterWithTags(
    @field:SerializedName("tags") val tags: List<String>,
    @field:SerializedName("status") val status: String
)
