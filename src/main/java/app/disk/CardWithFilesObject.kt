/*
 * Room relation result that loads a card together with the DiskObject files linked to it through
 * CardFilesCrossRef rows.
 */
package app.disk

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.card.CardObject

/**
 * The card's guid column is matched to cardGuid, and fileGuid is matched to each DiskObject guid.
 */
data class CardWithFilesObject(
    @Embedded val cardObject: CardObject,
    @Relation(
        parentColumn = "guid",
        entityColumn = "guid",
        associateBy = Junction(
            value = CardFilesCrossRef::class,
            parentColumn = "cardGuid",
            entityColumn = "fileGuid"
        )
    )
    val files: List<DiskObject>
)
