/*
 * Gson-mapped pair of an entity id and its status string, both nullable.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseUpdatedEntityItem(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
)
