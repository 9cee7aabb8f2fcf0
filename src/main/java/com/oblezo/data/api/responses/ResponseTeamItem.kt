package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A workspace (team): its name, its domain (the api-/oauth- hosts derive from it), its namespace
 * and its sign-in host.
 */
data class ResponseTeamItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("namespace")
    val namespace: String?,
    @SerializedName("host")
    val host: String?
)
