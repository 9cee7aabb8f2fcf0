package app.video.card

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from SerializedName, so renaming a property keeps the wire format.
 */
data class VideoCardSpecial(
    @SerializedName("url")
    val url: String,
    @SerializedName("is_external")
    val isExternal: Boolean,
    @SerializedName("external_platform")
    val externalPlatform: String,
    @SerializedName("external_id")
    val externalId: String,
)
