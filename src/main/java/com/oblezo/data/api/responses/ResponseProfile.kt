/*
 * Models a user profile returned by the API. ResponseProfile fixes AbsResponse's type parameter to
 * ResponseProfileItem, and Gson fills each item field from the JSON key named in its
 * SerializedName annotation.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

class ResponseProfile : AbsResponse<ResponseProfile.ResponseProfileItem>() {
    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor. When a key is
     * absent from the JSON, the field keeps its empty string, empty list or null default.
     */
    data class ResponseProfileItem(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("email")
        val email: String = "",

        @SerializedName("phone")
        val phone: String = "",

        @SerializedName("firstname")
        val firstname: String = "",

        @SerializedName("middlename")
        val middlename: String = "",

        @SerializedName("lastname")
        val lastname: String = "",

        @SerializedName("image")
        val image: ResponseMediaQuality? = null,

        @SerializedName("position")
        val position: String? = null,

        @SerializedName("location")
        val location: String? = null,

        @SerializedName("department")
        val department: String? = null,

        @SerializedName("roles")
        val roles: List<String> = listOf(),

        @SerializedName("groups")
        val groups: List<String> = listOf()
    )
}
