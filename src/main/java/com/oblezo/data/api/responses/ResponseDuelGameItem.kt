package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import om.c_2

/**
 * Every property defaults to null, so a no-argument instance is valid and each absent field reads
 * as null; players may be null rather than empty.
 */
data class ResponseDuelGameItem(
    @c_2("id")
    val id: String? = null,
    @c_2("state")
    val state: String? = null,
    @c_2("duel")
    val duel: DuelId? = null,
    @c_2("initiator")
    val initiator: User? = null,
    @c_2("winner")
    val winner: Player? = null,
    @c_2("players")
    val players: List<Player>? = null,
    @c_2("created_at")
    val createdAt: String? = null,
    @c_2("expired_at")
    val expiredAt: String? = null
) {
    /**
     * deletedAt is typed Any?, so callers must type-check it before use.
     */
    data class DuelId(
        @c_2("id")
        val id: String? = null,
        @c_2("name")
        val name: String? = null,
        @c_2("deleted_at")
        val deletedAt: Any? = null
    )

    /**
     * winner shares this type with the players entries, so data-class equality between them
     * compares all six fields, not only id.
     */
    data class Player(
        @c_2("id")
        val id: String? = null,
        @c_2("user")
        val user: User? = null,
        @c_2("score")
        val score: Int? = null,
        @c_2("game_start")
        val timeGameStart: Long? = null,
        @c_2("game_end")
        val timeGameEnd: Long? = null,
        @c_2("has_results")
        val hasResult: Boolean? = null
    )

    data class User(
        @c_2("id")
        val id: String? = null,
        @c_2("image")
        val image: ResponseMediaQuality? = null,
        @c_2("firstname")
        val firstName: String? = null,
        @c_2("lastname")
        val lastName: String? = null,
        @c_2("middlename")
        val middleName: String? = null
    )
}
