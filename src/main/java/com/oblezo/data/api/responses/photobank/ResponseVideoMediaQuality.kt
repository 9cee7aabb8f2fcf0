/*
 * Adds video fields to ResponseMediaQuality; Gson reads them from snake_case JSON keys through
 * @SerializedName, and each field is nullable and defaults to null.
 */
package com.oblezo.data.api.responses.photobank

import com.google.gson.annotations.SerializedName

data class ResponseVideoMediaQuality(
    @SerializedName("duration")
    val duration: Long? = null,

    @SerializedName("is_external")
    val isExternal: Boolean? = null,

    @SerializedName("external_platform")
    val externalPlatform: String? = null,

    @SerializedName("external_id")
    val externalId: String? = null
) : ResponseMediaQuality()
