package app.training.paging

import androidx.paging.DataSource
import com.oblezo.domain.entity.training.TrainingItem

/**
 * Training item data source factory
 */
class TrainingItemDataSourceFactory(private val factory: DataSource.Factory<Int, TrainingItem>) :
    InvalidatingDataSourceFactory<Int,TrainingItem>(factory = factory)
