package com.oblezo.domain.entity

import com.oblezo.domain.entity.cards.BasicCard

/**
 * Feed entries in server order with the cards they show; several entries may share a card.
 */
data class FeedCardItems(
    val feeds: List<FeedItem>,
    val cards: List<BasicCard>
)
