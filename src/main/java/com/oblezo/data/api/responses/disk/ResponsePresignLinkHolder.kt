/*
 * Wraps the presign_link JSON object, which stays null when absent.
 */
package com.oblezo.data.api.responses.disk

import com.google.gson.annotations.SerializedName

data class ResponsePresignLinkHolder(
    @SerializedName("presign_link")
    val presignLink: ResponsePresignLink? = null
)
