package training.progress

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The training_progress table: the stored completion percent of each training, per task (the
 * task id is the text "null" for a training taken outside a task).
 */
interface ProgressDao {
    /** Emits the stored percent for the training and task, and again on every change; 0 when none is stored. */
    fun observeProgress(taskId: String, trainingGuid: String): Flowable<Int>

    /** The number of stored rows, emitted again whenever the table changes. */
    val count: Observable<Int>

    fun insertProgress(items: List<TrainingProgressObject>)

    fun loadProgress(taskIds: List<String>, trainingIds: List<String>): Single<List<TrainingProgressObject>>
}
