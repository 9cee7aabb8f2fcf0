/*
 * Request body for changing a password, sending the old and new values together.
 */
package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * isCrypted defaults to true unless the caller passes false.
 */
data class RequestChangePassword(
    @SerializedName("password_old")
    private val passwordOld:String,
    @SerializedName("password_new")
    private val passwordNew:String,
    @SerializedName("is_crypted")
    private val isCrypted:Boolean = true
)
