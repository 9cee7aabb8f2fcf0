package app.training.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @param guid Основной ключ
 * @param label Название категории
 * @param position Позиция категории
 * @param isShareable Можно ли шаринг для категории
 */
@Entity(tableName = "training_category")
data class TrainingCategoryObject(

    @PrimaryKey
    @ColumnInfo(name = "guid")
    val guid: String,

    @ColumnInfo(name = "label")
    val label: String,

    @ColumnInfo(name = "position")
    val position: Int,

    @ColumnInfo(name = "is_shareable")
    val isShareable: Boolean,
)
