/*
 * Describes a team by name and domain, with an optional namespace and auth host.
 */
package com.oblezo.domain.entity

data class Team(
    val name: String,
    val domain: String,
    val namespace: String?,
    val authHost: String?,
)
