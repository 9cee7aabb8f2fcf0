/*
 * Wraps the list of completed-versus-total items read from the JSON data key.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseExamResultStats(
    @SerializedName("data")
    val `data`: List<ResponseExamResultDataItem>
)
