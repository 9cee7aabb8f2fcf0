package com.oblezo.domain.entity.favorite

import com.oblezo.domain.entity.PageDataHolder

/**
 * Passes page, pageCount and the item list straight to PageDataHolder.
 */
class FavoritesPageHolder(page: Int, pageCount: Int, data: List<FavoriteItem>) : PageDataHolder<List<FavoriteItem>>(page, pageCount, data)
