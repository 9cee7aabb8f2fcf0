/*
 * Gson maps a duel game's JSON response onto these nested data classes, matching keys through
 * @SerializedName, so property names can differ from the wire keys. Every property is nullable and
 * defaults to null, so any key absent from the JSON is left null.
 */
package com.oblezo.data.api.responses

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

data class ResponseDuelGameItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("duel")
    val duel: DuelId? = null,
    @SerializedName("initiator")
    val initiator: User? = null,
    @SerializedName("winner")
    val winner: Player? = null,
    @SerializedName("players")
    val players: List<Player>? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("expired_at")
    val expiredAt: String? = null
) {
    data class DuelId(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("deleted_at")
        val deletedAt: Any? = null
    )

    /**
     * Unlike the initiator, who is a bare User, the winner and each entry of players use this
     * wrapper, which adds score, game timestamps and a results flag around the User.
     */
    data class Player(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("user")
        val user: User? = null,
        @SerializedName("score")
        val score: Int? = null,
        @SerializedName("game_start")
        val timeGameStart: Long? = null,
        @SerializedName("game_end")
        val timeGameEnd: Long? = null,
        @SerializedName("has_results")
        val hasResult: Boolean? = null
    )

    data class User(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("image")
        val image: ResponseMediaQuality? = null,
        @SerializedName("firstname")
        val firstName: String? = null,
        @SerializedName("lastname")
        val lastName: String? = null,
        @SerializedName("middlename")
        val middleName: String? = null
    )
}
