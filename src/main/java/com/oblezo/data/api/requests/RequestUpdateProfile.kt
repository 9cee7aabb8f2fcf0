package com.oblezo.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * The names and the avatar URL of the user's profile.
 */
data class RequestUpdateProfile(
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("middlename")
    val middlename: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("image")
    val image: String?
)
