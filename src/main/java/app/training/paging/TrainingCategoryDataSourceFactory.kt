package app.training.paging

import androidx.paging.DataSource
import com.oblezo.domain.entity.training.TrainingCategory

/**
 * Training category data source factory
 */
class TrainingCategoryDataSourceFactory(private val factory: DataSource.Factory<Int, TrainingCategory>) :
    InvalidatingDataSourceFactory<Int,TrainingCategory>(factory = factory)
