/*
 * Backs the tasks screen. loadTasks turns the chosen tab into a TaskState and builds a shared
 * paged-list stream, and the other methods forward card, survey, file and media actions to the
 * interactors. The current TaskState is kept so that card actions can report, through
 * resolveListState, which list they came from. loadTasks must run before taskList is read, and the
 * loading flag is shared with every TaskPaginator it creates.
 */
package app.tasks

import app.content.FeedRepository
import app.content.TaskManager
import app.delivery.events.AudioButtonEvent
import app.delivery.events.AudioStateEvent
import app.util2.SelectionTracker
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskState
import com.oblezo.domain.entity.training.TrainingItem
import app.tasks.TasksFragment.TaskType2
import html.text.NotificationType
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class TasksViewModel(
    private val tasksInteractor: TaskManager,
    private val feedInteractor: FeedRepository
) : BasePresenter() {

    /**
     * Reading this before the first loadTasks throws UninitializedPropertyAccessException. Each
     * loadTasks replaces it with a new stream.
     */
    lateinit var taskList: Flowable<PagedList<TaskDataItem>>

    private var taskDataSource: TaskPaginator? = null
    private var taskState: TaskState? = null
    private var taskListConnection: Disposable? = null

    /**
     * Starts as false, and each new subscriber gets the latest value at once.
     */
    private val loadingState = BehaviorSubject.createDefault(false)
    val messageEvents = SelectionTracker()
    val dialogEvents = SelectionTracker()

    fun observeLoadingState(): Observable<Boolean> = loadingState

    /**
     * Before any loadTasks, taskState is null and the destination is UNKNOWN.
     */
    private fun resolveListState(): BaseActivity.NavigationDestination = when (taskState) {
        TaskState.IN_PROGRESS -> BaseActivity.NavigationDestination.TASKS_IN_PROGRESS
        TaskState.OVERDUE -> BaseActivity.NavigationDestination.TASKS_OVERDUE
        TaskState.COMPLETED -> BaseActivity.NavigationDestination.TASKS_COMPLETED
        else -> BaseActivity.NavigationDestination.UNKNOWN
    }

    private fun TaskType2.toTaskState(): TaskState {
        // There is no else branch, so adding a TaskType2 constant fails to compile until it is
        // mapped here.
        return when(this) {
            TaskType2.COMPLETED -> TaskState.COMPLETED
            TaskType2.OVERDUE -> TaskState.OVERDUE
            TaskType2.IN_PROGRESS -> TaskState.IN_PROGRESS
        }
    }

    fun loadTasks(tab: TaskType2) {
        val state = tab.toTaskState().also { taskState = it }
        // The paginator is kept so releaseTaskSource can refresh it. It is also the boundary
        // callback that the paged list calls when it reaches the end of the loaded data.
        val ds = TaskPaginator(state, tasksInteractor, disposables, loadingState).also { taskDataSource = it }
        // The latest paged list is replayed to every new subscriber
        val builder =
            RxPagedListBuilder(tasksInteractor.getTaskDataSource(state), pagingConfig)
            .setBoundaryCallback(ds)
            .buildFlowable(BackpressureStrategy.LATEST)
            .replay(1)
        // The previous tab's upstream connection is disposed before taskList is replaced. The new
        // connection is made, and stored, only when the first subscriber arrives through
        // autoConnect(1).
        taskListConnection?.dispose()
        taskListConnection = null
        taskList = builder.autoConnect(1) { taskListConnection = it }
    }

    fun observeSurveyGrade(
        taskId: String?,
        trainingId: String?,
        postId: String?,
        ralbeNia: RalbeNia
    ): Observable<Int> = feedInteractor.getSurveyProgress(taskId, trainingId, postId, ralbeNia)

    fun reportSurveyGrade(
        taskId: String?,
        trainingId: String?,
        postId: String?,
        surveyId: String?,
        grade: Int
    ) {
        // One parameter set identifies both reports. The graded report is added before the
        // completed one, and each is stamped with the time at which it is built.
        val parameters = ReportIdentityParams.create(
            null,
            surveyId,
            trainingId,
            taskId,
            postId
        )
        interactor!!.addReport(
            reportFactory.createSurveyGraded(
                parameters,
                System.currentTimeMillis(),
                false,
                grade
            )
        )

        interactor!!.addReport(
            reportFactory.createSurveyCompleted(
                parameters,
                System.currentTimeMillis(),
                false
            )
        )
    }

    fun loadSurveyResult(ralbeNiaId: Int): Observable<AudioStateEvent> =
        interactor.observeAudioStates(ralbeNiaId)

    fun submitCard(card: BasicCard) {
        interactor.submitCard(card, resolveListState())
    }

    fun submitCardWithText(
        taskId: String?,
        trainingId: String?,
        postId: String?,
        card: BasicCard
    ) {
        interactor.submitCardResult(
            taskId,
            trainingId,
            postId,
            card,
            resolveListState()
        )
    }

    fun recordCardResult(card: BasicCard) {
        interactor.playCard(card, resolveListState())
    }

    fun recordDuelResult(card: DuelCard) {
        interactor.playDuelCard(card, resolveListState())
    }

    fun openTraining(taskId: String?, trainingItem: TrainingItem) {
        interactor.openTraining(taskId, trainingItem)
    }

    /** A file attached to a task's card or training (the holders' file rows). */
    fun openCard(fileId: String, fileName: String?, attachedTo: CompositeId?) {
        interactor.openFile(fileId, fileName, attachedTo)
    }

    fun submitAudioCard(
        taskId: String?,
        trainingId: String?,
        postId: String?,
        card: BasicCard
    ) {
        // card must be an AudioCard; any other BasicCard makes the cast throw ClassCastException.
        interactor.postAudioButtonEvent(AudioButtonEvent(card as AudioCard, trainingId, taskId, postId))
    }

    fun releaseTaskSource() {
        // Does nothing until loadTasks has created a paginator.
        taskDataSource?.refresh()
    }

    fun trackEvent(type: NotificationType, eventAction: String?) {
        interactor.openMedia(type, eventAction)
    }

    companion object {

        private val tag = TasksViewModel::class.java.name
        /**
         * With a page size of 10 and a prefetch distance of 4, the next page of 10 is requested
         * when the user scrolls within 4 items of the loaded end. At most 100 items are kept, well
         * above the minimum of 10 + 2 × 4 = 18 that the paging library requires.
         */
        private val pagingConfig =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(4)
                .setInitialLoadSizeHint(10)
                .setPageSize(10)
                .setMaxSize(100)
                .build()
    }

}
