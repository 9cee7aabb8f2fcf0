/*
 * Holds duel counts split by outcome and state, with id defaulting to zero.
 */
package app.duel

data class DuelsStatsObject(
    val id: Int = 0,
    val gamesCount: Int,
    val drawCount: Int,
    val expiredCount: Int,
    val inProgressCount: Int,
    val winCount: Int,
    val loseCount: Int,
    val incomingCount: Int,
)
