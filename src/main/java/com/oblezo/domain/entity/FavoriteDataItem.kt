/*
 * Pairs a favorite entry with optional feed, duel card and training items; every field is var, so
 * instances can change after construction.
 */
package com.oblezo.domain.entity

import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.training.TrainingItem

data class FavoriteDataItem(
    var favoriteItem: FavoriteItem,
    var feedDataItem: FeedDataItem?,
    var duelCardItem: DuelCard?,
    var trainingItem: TrainingItem?
)
