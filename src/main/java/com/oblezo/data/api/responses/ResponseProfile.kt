package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.basic.AbsResponse
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import om.c_2

/**
 * ResponseProfileItem is the payload type that AbsResponse carries for a profile.
 */
class ResponseProfile : AbsResponse<ResponseProfile.ResponseProfileItem>() {
    /**
     * Text fields default to empty strings and roles and groups to empty lists, while id, image,
     * position, location and department default to null.
     */
    data class ResponseProfileItem(
        @c_2("id")
        val id: String? = null,

        @c_2("email")
        val email: String = "",

        @c_2("phone")
        val phone: String = "",

        @c_2("firstname")
        val firstname: String = "",

        @c_2("middlename")
        val middlename: String = "",

        @c_2("lastname")
        val lastname: String = "",

        @c_2("image")
        val image: ResponseMediaQuality? = null,

        @c_2("position")
        val position: String? = null,

        @c_2("location")
        val location: String? = null,

        @c_2("department")
        val department: String? = null,

        @c_2("roles")
        val roles: List<String> = listOf(),

        @c_2("groups")
        val groups: List<String> = listOf()
    )
}
