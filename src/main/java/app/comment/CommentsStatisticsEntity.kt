/*
 * Defines the Room row for per-card comment statistics: five case-insensitive text ids, with
 * cardId alone as the primary key, plus total and user comment counts. The companion constants
 * name the table and its columns, and the DAO query strings interpolate them, so the schema and
 * the queries stay in step.
 */
package app.comment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.comment.CommentsStatisticsEntity.Companion.DB_FIELD_CARD_ID
import app.comment.CommentsStatisticsEntity.Companion.DB_FIELD_POST_ID
import app.comment.CommentsStatisticsEntity.Companion.DB_FIELD_TASK_ID
import app.comment.CommentsStatisticsEntity.Companion.DB_FIELD_TRAINING_ID
import app.comment.CommentsStatisticsEntity.Companion.DB_FIELD_TRAJECTORY_ID
import app.comment.CommentsStatisticsEntity.Companion.TABLE
import org.jetbrains.annotations.NonNls

/**
 * The table name comes from TABLE below, the same constant the DAO queries use.
 */
@Entity(tableName = TABLE)
data class CommentsStatisticsEntity(

    @PrimaryKey
    @ColumnInfo(
        name = DB_FIELD_CARD_ID,
        collate = ColumnInfo.NOCASE
    )
    val cardId: String,

    @ColumnInfo(
        name = DB_FIELD_POST_ID,
        collate = ColumnInfo.NOCASE
    )
    val postId: String,

    @ColumnInfo(
        name = DB_FIELD_TRAINING_ID,
        collate = ColumnInfo.NOCASE
    )
    val trainingId: String,

    @ColumnInfo(
        name = DB_FIELD_TASK_ID,
        collate = ColumnInfo.NOCASE
    )
    val taskId: String,

    @ColumnInfo(
        name = DB_FIELD_TRAJECTORY_ID,
        collate = ColumnInfo.NOCASE
    )
    val trajectoryId: String,

    val totalCommentsCount: Int,
    val userCommentsCount: Int
) {
  companion object {
    /**
     * The column name constants are stored schema names; changing one renames the column and
     * alters the DAO's queries as well.
     */
    const val DB_FIELD_CARD_ID = "cardId"

    @NonNls
    const val DB_FIELD_POST_ID = "postId"

    @NonNls
    const val DB_FIELD_TRAINING_ID = "trainingId"

    @NonNls
    const val DB_FIELD_TASK_ID = "taskId"

    @NonNls
    const val DB_FIELD_TRAJECTORY_ID = "trajectoryId"

    /**
     * This name is shared by the entity annotation and every DAO query.
     */
    @NonNls
    const val TABLE = "comments_statistics"
  }
}
