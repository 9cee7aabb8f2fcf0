package com.oblezo.domain.entity

/**
 * One page of duel games: the total count, the page's offset and its games.
 */
class DuelGamesPageHolder(
    count: Int,
    offset: Int,
    data: List<DuelGameItem>
) : PageDataHolder<List<DuelGameItem>>(count, offset, data)
