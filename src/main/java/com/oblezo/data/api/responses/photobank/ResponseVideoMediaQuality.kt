package com.oblezo.data.api.responses.photobank

import serialization.JsonName

/**
 * Every field defaults to null, so a response may omit any of them.
 */
data class ResponseVideoMediaQuality(
    @JsonName("duration")
    val duration: Long? = null,

    @JsonName("is_external")
    val isExternal: Boolean? = null,

    @JsonName("external_platform")
    val externalPlatform: String? = null,

    @JsonName("external_id")
    val externalId: String? = null
) : ResponseMediaQuality()
