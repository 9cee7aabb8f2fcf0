/*
 * Links a training id to a card id at a position; both id columns are indexed.
 */
package app.training.data

import androidx.room.ColumnInfo

data class TrainingJoinCardObject(
    @ColumnInfo(name = "trainingId", index = true)
    var trainingId: String,

    @ColumnInfo(name = "cardId", index = true)
    var cardId: String,

    @ColumnInfo(name = "position")
    var position: Int
)
