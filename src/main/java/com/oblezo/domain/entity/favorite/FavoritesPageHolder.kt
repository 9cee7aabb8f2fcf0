package com.oblezo.domain.entity.favorite

import com.oblezo.domain.entity.PageDataHolder

/**
 * Passes the total, the offset and the item list straight to PageDataHolder.
 */
class FavoritesPageHolder(total: Int, offset: Int, items: List<FavoriteItem>) : PageDataHolder<List<FavoriteItem>>(total, offset, items)
