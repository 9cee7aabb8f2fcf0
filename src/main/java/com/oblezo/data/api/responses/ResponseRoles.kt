package com.oblezo.data.api.responses

import om.c_2

class ResponseRoles : PageResponse<List<ResponseRoles.ResponseRole>>() {
    /**
     * Unlike profile fields, id, name and position have no defaults.
     */
    data class ResponseRole(
        @c_2("id")
        val id: String,

        @c_2("name")
        val name: String,

        @c_2("position")
        val position: Int
    )
}
