/*
 * Returns a copy with a new avatar, and a null avatar restores the default image address.
 */
package com.oblezo.domain.entity

fun Profile.updateAvatar(avatar: String?): Profile =
    copy(avatar = avatar ?: "https://cdn.example/static/img/users/default.jpg")
