/*
 * Room join table pairing one card guid with one file guid, each pair unique.
 */
package app.disk

import androidx.room.Entity

@Entity(primaryKeys = ["cardGuid", "fileGuid"])
data class CardFilesCrossRef(
    val cardGuid: String,
    val fileGuid: String
)
