/*
 * Describes a duel opponent by id and name and exposes an avatar address.
 */
package com.oblezo.domain.entity

data class DuelOpponent(
    val id: String,
    val firstName: String,
    val lastName: String,
    private val imageUrl: String?
) {
    /**
     * Returns imageUrl, or a fixed default image address only when imageUrl is null; an empty
     * string is returned unchanged.
     */
    val avatarUrl: String
        get() = imageUrl ?: "https://storage.example/static/img/users/default.jpg"
}
