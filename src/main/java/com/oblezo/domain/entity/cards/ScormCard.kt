/*
 * BasicCard fixed to the SCORM type that adds a link and a version string; all other arguments
 * pass straight to the base constructor.
 */
package com.oblezo.domain.entity.cards

class ScormCard(
    guid: String,
    label: String,
    image: String?,
    description: String,
    date: Long,
    likesCount: Int,
    favoritesCount: Int,
    val link: String,
    val version: String,
) : BasicCard(
    guid,
    BasicCard.Type.SCORM,
    label,
    image,
    description,
    date,
    likesCount,
    favoritesCount,
)
