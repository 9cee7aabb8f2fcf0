/*
 * Gson request body that wraps a list of notification ids under the key ids.
 */
package com.oblezo.data.api.requests.verification

import com.google.gson.annotations.SerializedName

data class RequestNotificationIds(
    @SerializedName(value = "ids")
    val ids: List<String>
)
