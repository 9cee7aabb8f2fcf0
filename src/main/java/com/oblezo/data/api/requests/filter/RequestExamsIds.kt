package com.oblezo.data.api.requests.filter

/**
 * Unlike the sibling filters, this property carries no SerializedName annotation.
 */
data class RequestExamsIds(
    val examsIds : List<String>
)
