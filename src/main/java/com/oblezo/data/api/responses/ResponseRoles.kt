/*
 * Models a paged list of roles. ResponseRoles sets PageResponse's payload to a list of
 * ResponseRole entries, each with an id, name and position.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

class ResponseRoles : PageResponse<List<ResponseRoles.ResponseRole>>() {
    data class ResponseRole(
        @SerializedName("id")
        val id: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("position")
        val position: Int
    )
}
