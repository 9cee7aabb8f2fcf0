package com.oblezo.delivery.screens.duels

import com.oblezo.domain.entity.DuelGameItem
import itemstates.DuelGameItemState

/* Maps each duel game item to the UI state shown for it */
internal object ItemStateMapper : (List<DuelGameItem>) -> List<DuelGameItemState> {

    /**
     * Keeps order and size: one state per game, and an empty list gives an empty list.
     */
    override fun invoke(games: List<DuelGameItem>): List<DuelGameItemState> =
        games.map(::DuelGameItemState)
}
