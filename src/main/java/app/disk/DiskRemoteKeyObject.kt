/*
 * Room table diskRemoteKey: one row per parentId, holding a nullable timestamp and key.
 */
package app.disk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diskRemoteKey")
data class DiskRemoteKeyObject(
    @PrimaryKey(autoGenerate = false) val parentId: String,
    val timestamp: Long?,
    val key: Int?
)
