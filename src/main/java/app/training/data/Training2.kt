package app.training.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the `training` table (SkillcupDatabase_Impl's schema). The property names are the ones
 * TrainingItemConverter reads; the constructor order is the one TrainingCategoryLoader uses.
 */
@Entity(tableName = "training")
data class Training2(
    @PrimaryKey
    @ColumnInfo(name = "guid")
    val guid: String,
    @ColumnInfo(name = "label")
    val name: String?,
    @ColumnInfo(name = "text")
    val description: String?,
    @ColumnInfo(name = "image")
    val thumbnailUrl: String?,
    @ColumnInfo(name = "approxTime")
    val durationMillis: Long,
    @ColumnInfo(name = "favoriteCnt")
    val position: Int,
    @ColumnInfo(name = "is_favorite")
    val isLocked: Boolean,
    @ColumnInfo(name = "likesCnt")
    val likesCount: Int,
    @ColumnInfo(name = "cardsCSV")
    val cardGuids: String?,
    @ColumnInfo(name = "categoryGuid")
    val categoryGuid: String?,
    @ColumnInfo(name = "is_shared")
    val total: Boolean,
    @ColumnInfo(name = "share_count")
    val shareCount: Int,
    @ColumnInfo(name = "share_view_count")
    val rank: Int,
    @ColumnInfo(name = "is_shareable")
    val isCompleted: Boolean,
    @ColumnInfo(name = "rating")
    val ratio: Float,
    @ColumnInfo(name = "rating_count")
    val level: Int
)
