/*
 * Builds a new TrainingPositionalDataSource on each create call and publishes it through a
 * BehaviorSubject. Observers can then follow the current source's load states, and invalidate
 * always acts on the newest source rather than one that was already replaced.
 */
package app.training.paging

import android.annotation.SuppressLint
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.DataSource
import app.content.TrainingInteractor
import com.oblezo.domain.entity.training.TrainingItem
import io.reactivex.subjects.BehaviorSubject

/**
 * Training page data source factory
 */
class TrainingPageDataSourceFactory(private val trainingInteractor: TrainingInteractor) :
    DataSource.Factory<Int, TrainingItem>() {

    /**
     * The IO executor is passed to each source and used only to run its retries.
     */
    @SuppressLint("RestrictedApi")
    private val executor = ArchTaskExecutor.getIOThreadExecutor()

    private val sourceSubject = BehaviorSubject.create<TrainingPositionalDataSource>()

    override fun create(): DataSource<Int, TrainingItem> =
        TrainingPositionalDataSource(trainingInteractor, executor).also {
            sourceSubject.onNext(it)
        }

    /**
     * hide exposes the subject as read-only, and a new subscriber receives the latest source right
     * away.
     */
    fun getSources() = sourceSubject.hide()

    fun getLatestSource(): TrainingPositionalDataSource? = sourceSubject.value

    /**
     * This does nothing until create has run at least once.
     */
    fun invalidate() {
        getLatestSource()?.invalidate()
    }
}
