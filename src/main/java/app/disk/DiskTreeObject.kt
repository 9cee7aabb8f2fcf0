/*
 * Room table diskTree keyed by childId, so each child has exactly one parent and position.
 */
package app.disk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "diskTree",
)
data class DiskTreeObject(
    val parentId: String,
    @PrimaryKey(autoGenerate = false) val childId: String,
    val position: Int
)
