package com.oblezo.domain.entity.cards

import serialization.SerializedName

/**
 * Both fields may be null; SerializedName fixes the keys, so renaming properties keeps the format.
 */
data class ScormCardSpecialObject(
    @SerializedName("link")
    val link: String?,
    @SerializedName("version")
    val version: String?
)
