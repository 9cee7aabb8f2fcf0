/*
 * Turns a network duel game into a DuelGameItem seen from the side of the user whose id the
 * converter holds. The state string is mapped first. Then the players are split into that user and
 * an opponent, and the opponent's profile and both scores fill the item.
 */
package com.oblezo.data.converters.duels

import app.convert.MediaUrls
import app.convert.ValueConverter
import com.oblezo.data.api.responses.ResponseDuelGameItem
import com.oblezo.domain.entity.DuelGameItem

class DuelGameConverter(
    private val userId: String
) : ValueConverter<ResponseDuelGameItem, DuelGameItem>() {

    override fun convert(responseDuelGameItem: ResponseDuelGameItem): DuelGameItem {
        val state = when (requireNotNull(responseDuelGameItem.state)) {
            "completed" -> responseDuelGameItem.winner?.user?.id?.run {
                if (this == userId) {
                    DuelGameItem.State.WON
                } else {
                    DuelGameItem.State.LOSE
                }
            } ?: DuelGameItem.State.IN_PROGRESS
            "in_progress" -> DuelGameItem.State.IN_PROGRESS
            "expired" -> DuelGameItem.State.EXPIRED
            "draw" -> DuelGameItem.State.DRAW
            else -> throw IllegalArgumentException("Not implemented!")
        }

        val players = requireNotNull(responseDuelGameItem.players)
        lateinit var you: ResponseDuelGameItem.Player
        lateinit var opponent: ResponseDuelGameItem.Player
        // Each player whose id differs from userId overwrites opponent, so with several such
        // players the last one wins. If either variable is never assigned, reading it below throws
        // UninitializedPropertyAccessException.
        players.forEach {
            if (requireNotNull(it.user?.id) == userId) {
                you = it
            } else {
                opponent = it
            }
        }
        val user = requireNotNull(opponent.user)
        // The duel id check guarantees duel is non-null for the later !! reads. A missing opponent
        // image falls back to a fixed default URL, and missing scores count as zero.
        return DuelGameItem(
            requireNotNull(responseDuelGameItem.id),
            requireNotNull(responseDuelGameItem.duel?.id),
            responseDuelGameItem.duel!!.name,
            state,
            parseDateTimeWithZone(requireNotNull(responseDuelGameItem.createdAt)),
            parseDateTimeWithZone(requireNotNull(responseDuelGameItem.expiredAt)),
            requireNotNull(responseDuelGameItem.initiator?.id) == userId,
            requireNotNull(user.firstName),
            requireNotNull(user.lastName),
            requireNotNull(user.middleName),
            user.image?.let { MediaUrls.buildDefaultUrl(it) }
                ?: "https://storage.example/static/img/users/default.jpg",
            you.score ?: 0,
            opponent.score ?: 0,
            you.hasResult == true,
            opponent.hasResult == true,
            you.timeGameStart != null
        ).also {
            it.isDeleted = responseDuelGameItem.duel!!.deletedAt != null
        }
    }

    override fun reverseConvert(duelGameItem: DuelGameItem): ResponseDuelGameItem {
        throw RuntimeException("Not implemented!")
    }
}
