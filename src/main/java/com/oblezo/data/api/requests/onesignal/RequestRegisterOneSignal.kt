/*
 * Gson request body mapping playerId and deviceId to player_id and device_id; either may be null.
 */
package com.oblezo.data.api.requests.onesignal

import com.google.gson.annotations.SerializedName

data class RequestRegisterOneSignal(@SerializedName("player_id")
                                    val playerId: String?,
                                    @SerializedName("device_id")
                                    val deviceId: String?)
