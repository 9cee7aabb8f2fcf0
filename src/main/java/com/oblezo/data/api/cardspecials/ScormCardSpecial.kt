/*
 * CardSpecial mapping JSON entry_link to link and version to version, both nullable.
 */
package com.oblezo.data.api.cardspecials

import com.google.gson.annotations.SerializedName

data class ScormCardSpecial(
    @SerializedName("entry_link")
    val link: String?,
    @SerializedName("version")
    val version: String?,
) : CardSpecial
