/*
 * Reports an item's favorite state; favoriteAt is nullable and may be absent.
 */
package com.oblezo.domain.entity.disk

data class FavoriteResult(val itemId: String, val isFavorite: Boolean, val favoriteAt: Long?)
