/*
 * Room table diskView: one row per guid with a nullable viewedAt time.
 */
package app.disk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "diskView",
)
data class DiskViewObject(
    @PrimaryKey(autoGenerate = false) val guid: String,

    val viewedAt: Long?
)
