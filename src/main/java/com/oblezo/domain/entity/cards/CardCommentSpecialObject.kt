/*
 * Serializable pair of comment flags, compared by value as a data class.
 */
package com.oblezo.domain.entity.cards

import java.io.Serializable

data class CardCommentSpecialObject(
    val isDeleted: Boolean,
    val isWithComments: Boolean
) : Serializable
