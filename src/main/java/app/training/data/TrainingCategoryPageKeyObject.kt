/*
 * Room table keeping one paging record per category: its current offset and the next offset, which
 * may be null.
 */
package app.training.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "training_category_page_key")
data class TrainingCategoryPageKeyObject(
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    val categoryId: String,

    @ColumnInfo(name = "offset")
    val offset: Int,

    @ColumnInfo(name = "next_offset")
    val nextOffset: Int?,
)
