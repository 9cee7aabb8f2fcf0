/*
 * BasicCard tagged with the UNSUPPORTED type that adds no fields of its own; every constructor
 * argument passes unchanged to the base class.
 */
package com.oblezo.domain.entity.cards

class UnsupportedCard(
    guid: String,
    label: String,
    image: String?,
    description: String,
    date: Long,
    likesCount: Int,
    favoritesCount: Int
) : BasicCard(
    guid,
    BasicCard.Type.UNSUPPORTED,
    label,
    image,
    description,
    date,
    likesCount,
    favoritesCount
)
