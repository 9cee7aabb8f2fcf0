/*
 * Counts duels by outcome and state, alongside total games and incoming duels.
 */
package com.oblezo.domain.entity

data class DuelsStats(
    val gamesCount: Int,
    val drawCount: Int,
    val expiredCount: Int,
    val inProgressCount: Int,
    val winCount: Int,
    val loseCount: Int,
    val incomingCount: Int
)
