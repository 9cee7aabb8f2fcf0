/*
 * Models an add or remove outcome as Success, NotFound or Failure; only Success carries
 * isFavorite, and Failure holds just the throwable.
 */
package com.oblezo.domain.entity.favorite

import com.oblezo.domain.entity.basic.IFavoritable

/*
 * Результат того, добавили мы в избранное или удалили
 */
sealed class FavoriteResult {
    data class Success(
        val entityId: String,
        val type: IFavoritable.Type,
        val favoriteCount: Int,
        val isFavorite: Boolean
    ) : FavoriteResult()
    /**
     * NotFound still reports a favorite count for the entity.
     */
    data class NotFound(val entityId: String, val type: IFavoritable.Type, val favoriteCount: Int) : FavoriteResult()
    data class Failure(val throwable: Throwable) : FavoriteResult()
}
