package app.video.card

import serialization.JsonName

/**
 * JSON keys come from JsonName, so renaming a property keeps the wire format.
 */
data class VideoCardSpecial(
    @JsonName("url")
    val url: String,
    @JsonName("is_external")
    val isExternal: Boolean,
    @JsonName("external_platform")
    val externalPlatform: String,
    @JsonName("external_id")
    val externalId: String,
)
