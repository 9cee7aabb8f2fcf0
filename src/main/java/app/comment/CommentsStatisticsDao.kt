/*
 * Declares the Room access for the comments statistics table, where a row is looked up by five
 * ids. Rows can be observed as a stream or counted. A row can be seeded once with counts of one,
 * inserted with replace-on-conflict, bulk inserted, or cleared. ensureStatistics combines the
 * count and the insert in one transaction.
 */
package app.comment

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.comment.CommentsStatisticsEntity.Companion.TABLE
import io.reactivex.Flowable

@Dao
interface CommentsStatisticsDao {

  /**
   * All five ids must match, and each column's NOCASE collation makes the comparisons ignore case.
   */
  @Query("""
    SELECT * from $TABLE
     WHERE ${CommentsStatisticsEntity.DB_FIELD_CARD_ID}=:cardGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_POST_ID}=:postGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TRAINING_ID}=:trainingGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TASK_ID}=:taskGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TRAJECTORY_ID}=:trajectoryGuid
  """)
  /**
   * Room re-emits on changes to the table.
   */
  fun observe(
      cardGuid: String,
      postGuid: String,
      trainingGuid: String,
      taskGuid: String,
      trajectoryGuid: String
  ): Flowable<CommentsStatisticsEntity>

  @Query("""
    SELECT count(*) from $TABLE
     WHERE ${CommentsStatisticsEntity.DB_FIELD_CARD_ID}=:cardGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_POST_ID}=:postGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TRAINING_ID}=:trainingGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TASK_ID}=:taskGuid
       AND ${CommentsStatisticsEntity.DB_FIELD_TRAJECTORY_ID}=:trajectoryGuid
  """)
  /**
   * Serves as an existence check for ensureStatistics; with cardId as primary key the result
   * should be 0 or 1.
   */
  fun countComments(
      cardGuid: String,
      postGuid: String,
      trainingGuid: String,
      taskGuid: String,
      trajectoryGuid: String
  ): Int

  /**
   * The transaction keeps the count and the insert atomic, so concurrent callers do not both seed.
   */
  @Transaction
  fun ensureStatistics(
      cardGuid: String,
      postGuid: String,
      trainingGuid: String,
      taskGuid: String,
      trajectoryGuid: String
  ) {
    if (countComments(
            cardGuid,
            postGuid,
            trainingGuid,
            taskGuid,
            trajectoryGuid
        ) == 0) {
      // A new row starts with total and user counts of 1.
      insert(
          CommentsStatisticsEntity(
              cardId = cardGuid,
              postId = postGuid,
              trainingId = trainingGuid,
              taskId = taskGuid,
              trajectoryId = trajectoryGuid,
              totalCommentsCount = 1,
              userCommentsCount = 1
          )
      )
    }
  }

  /**
   * The primary key is cardId alone, so this replaces any row with the same card id regardless of
   * its other ids.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(statistics: CommentsStatisticsEntity)

  /**
   * Removes every row with no filter.
   */
  @Query("DELETE FROM $TABLE")
  fun clear()

  /**
   * Rows with an existing cardId are replaced rather than rejected.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(entities: List<CommentsStatisticsEntity>)
}
