package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The content a share link points at: its type ("post", "disk", "duel", "category", "training",
 * "trajectory") and its id.
 */
data class DeepLinkContent(
    @SerializedName("type")
    val type: String?,
    @SerializedName("id")
    val id: String?
)
