/*
 * Holds one media quality entry whose fields are all nullable, with ext untyped.
 */
package com.oblezo.data.api.responses.photobank

data class ResponseMediaQualityItem(
    val version: String?,
    val width: Int?,
    val height: Int?,
    val ext: Any?
)
