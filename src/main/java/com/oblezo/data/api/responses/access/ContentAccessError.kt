/*
 * Gson maps an error body whose only field, type, defaults to null.
 */
package com.oblezo.data.api.responses.access

import com.google.gson.annotations.SerializedName

data class ContentAccessError(
    @SerializedName("type")
    val type: String? = null,
)
