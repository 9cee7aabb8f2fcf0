/*
 * Gson request body that submits a code with its id and client id, keyed id, code and client_id.
 */
package com.oblezo.data.api.requests.verification

import com.google.gson.annotations.SerializedName

data class RequestCheckCode(
    @SerializedName("id")
    val codeId: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("client_id")
    val clientId: String
)
