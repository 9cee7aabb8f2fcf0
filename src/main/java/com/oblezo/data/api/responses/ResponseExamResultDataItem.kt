/*
 * Holds one completed-versus-total pair, itself typed as an AbsResponse over a list of such pairs.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse

import com.google.gson.annotations.SerializedName

data class ResponseExamResultDataItem(
    @SerializedName("completed")
    val completed: Int,
    @SerializedName("total")
    val total: Int
): AbsResponse<List<ResponseExamResultDataItem>>()
