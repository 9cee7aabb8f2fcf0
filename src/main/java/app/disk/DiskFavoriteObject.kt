/*
 * Room table diskFavorite: one row per guid with a favorite flag and an optional time.
 */
package app.disk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "diskFavorite",
)
data class DiskFavoriteObject(
    @PrimaryKey(autoGenerate = false) val guid: String,

    val isFavorite: Boolean,
    val favoriteAt: Long?
)
