/*
 * Gson-mapped holder for link and version; both are nullable so absent JSON keys leave them null.
 */
package com.oblezo.domain.entity.cards

import com.google.gson.annotations.SerializedName

data class ScormCardSpecialObject(
    @SerializedName("link")
    val link: String?,
    @SerializedName("version")
    val version: String?
)
