/*
 * Card entry with an id, an optional card, a mutable progress state, position and exam attempt
 * count, plus comment counts.
 */
package com.oblezo.domain.entity.training

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState

data class ValviNixItem(
        val cardId: String,
        val card: BasicCard?,
        var progressState: CardProgressState = CardProgressState.UNKNOWN,
        var position: Int = 0,
        var trainingExamAttemptsCount: Int,

        val totalComments: Int = 0,
        val userComments: Int = 0
) {

    /**
     * Leaves out card and position, though generated equality and hashing still use every
     * constructor field.
     */
    override fun toString(): String {
        return "ValviNixItem(" +
                "cardId='$cardId', " +
                "progressState=$progressState, " +
                "trainingExamAttemptsCount=$trainingExamAttemptsCount, " +
                "totalComments=$totalComments, " +
                "userComments=$userComments)"
    }
}
