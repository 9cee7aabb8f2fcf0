/*
 * A serializable disk entry in which only parentId and the created, favourite, updated and viewed
 * times may be null.
 */
package com.oblezo.domain.entity.disk

import java.io.Serializable

interface DiskItem : Serializable {

    val createdAt: Long?

    val description: String

    val favoriteAt: Long?

    val id: String

    val parentId: String?

    val size: Long

    val tags: List<String>

    val title: String

    val updatedAt: Long?

    val viewedAt: Long?

    val isFavorite: Boolean
}
