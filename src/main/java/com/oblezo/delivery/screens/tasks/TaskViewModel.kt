/*
 * Backs the task list screens. loadTasks maps the screen's task type to a TaskState, builds
 * taskList from the interactor's data source for that state with a TaskBoundaryCallback, and keeps
 * the state. Later open and launch calls use that state to tag navigation with a matching source
 * type. loadTasks must run before taskList is read or retryLoad does anything. Until then, every
 * source type is UNKNOWN. The remaining methods forward card, survey, training and audio actions
 * to dataRepository, feedInteractor or reportFactory.
 */
package com.oblezo.delivery.screens.tasks

import audio.AudioCardAnswer
import com.oblezo.delivery.common.android.SkillcupFragmentActivity.NavigationSourceType
import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskState
import com.oblezo.domain.entity.training.TrainingItem
import d1.f1_2
import d1.z1_2
import interactors.FeedInteractor
import interactors.TasksInteractor
import interactors.TrainingInteractor
import lm.a_2
import lm.f_2
import lm.n_2
import navigation.NavTarget

class TaskViewModel(
    private val tasksInteractor: TasksInteractor,
    private val feedInteractor: FeedInteractor,
    private val trainingInteractor: TrainingInteractor
) : SkillcupViewModel() {

    /**
     * Reading this before loadTasks throws UninitializedPropertyAccessException. Each loadTasks
     * call assigns a new value, so holders of the old one must read it again.
     */
    lateinit var taskList: f_2<f1_2<TaskDataItem>>
    /**
     * Stays null until loadTasks runs, and each call replaces it.
     */
    private var boundaryCallback: TaskBoundaryCallback? = null
    private var taskState: TaskState? = null
    /**
     * Starts as false. The same instance goes to every TaskBoundaryCallback and is returned by
     * observeLoading, so the callback and the screen share one flag.
     */
    private val loadingState: nn.a_2<Boolean> = nn.a_2.l1(false)

    companion object {
        private val TAG = TaskViewModel::class.java.name
        // Used by every list that loadTasks builds.
        private val PAGE_CONFIG = f1_2.d_2.a_2()
            .b(false)
            .f(4)
            .e(10)
            .c(10)
            .d(100)
            .a()
    }

    /**
     * A null taskState, as before loadTasks runs, falls through to else and yields UNKNOWN.
     */
    private fun toDisplayType(): NavigationSourceType {
        return when (taskState) {
            TaskState.IN_PROGRESS -> NavigationSourceType.TASKS_IN_PROGRESS
            TaskState.OVERDUE -> NavigationSourceType.TASKS_OVERDUE
            TaskState.COMPLETED -> NavigationSourceType.TASKS_COMPLETED
            else -> NavigationSourceType.UNKNOWN
        }
    }

    /**
     * The when has no else branch, so adding a TaskType value breaks compilation until that value
     * is mapped here.
     */
    private fun toTaskState(type: TaskListScreen.TaskType): TaskState {
        return when (type) {
            TaskListScreen.TaskType.COMPLETED -> TaskState.COMPLETED
            TaskListScreen.TaskType.IN_PROGRESS -> TaskState.IN_PROGRESS
            TaskListScreen.TaskType.OVERDUE -> TaskState.OVERDUE
        }
    }

    fun loadTasks(type: TaskListScreen.TaskType) {
        taskState = toTaskState(type)
        // The !! cannot fail here, because taskState was assigned on the line above.
        val taskBoundary = TaskBoundaryCallback(taskState!!, tasksInteractor, disposables, loadingState)
        boundaryCallback = taskBoundary
        taskList = z1_2(
            tasksInteractor.getDataSourceByType(taskState!!),
            PAGE_CONFIG
        ).c(taskBoundary).a(a_2.LATEST).N(1).j0()
    }

    fun retryLoad() {
        boundaryCallback?.retry()
    }

    fun logEvent(type: NavTarget, eventName: String?) {
        dataRepository.logEvent(type, eventName)
    }

    fun observeLoading(): n_2<Boolean> = loadingState

    fun observeTrainingItem(id: Int) = dataRepository.observePlaybackState(id)

    /**
     * Sends two reports with the same identity params: first graded with the result, then
     * completed. Each report takes its own timestamp and is marked online. Null ids are passed
     * through unchanged.
     */
    fun recordSurveyResults(postId: String?, taskId: String?, feedItemId: String?, userId: String?, result: Int) {
        val reportIdentityParams = ReportIdentityParams.create(postId = postId, userId = userId, masterObjectId = feedItemId, taskId = taskId)
        dataRepository.sendReport(
            reportFactory.createSurveyGraded(
                reportIdentityParams,
                System.currentTimeMillis(),
                isOffline = false,
                graded = result
            )
        )
        dataRepository.sendReport(
            reportFactory.createSurveyCompleted(
                reportIdentityParams,
                System.currentTimeMillis(),
                isOffline = false
            )
        )
    }

    /**
     * This method and the two launch methods below tag the call with the source type derived from
     * the current taskState.
     */
    fun openCard(basicCard: BasicCard) {
        dataRepository.openCard(basicCard, toDisplayType())
    }

    fun openCardDetails(taskId: String?, feedItemId: String?, postId: String?, basicCard: BasicCard) {
        dataRepository.openCardDetails(taskId, feedItemId, postId, basicCard, toDisplayType())
    }

    fun launchBasicCard(basicCard: BasicCard) {
        dataRepository.launchBasicCard(basicCard, toDisplayType())
    }

    fun launchDuelCard(duelCard: DuelCard) {
        dataRepository.launchDuelCard(duelCard, toDisplayType())
    }

    fun openTrainingItem(postId: String?, trainingItem: TrainingItem) {
        dataRepository.openTrainingItem(postId, trainingItem)
    }

    fun submitAudioCard(taskId: String?, feedItemId: String?, postId: String?, card: BasicCard) {
        // The cast is unchecked, so passing any card that is not an AudioCard throws
        // ClassCastException.
        dataRepository.submitAudioAnswer(AudioCardAnswer(card as AudioCard, feedItemId, taskId, postId))
    }

    /**
     * Returns the interactor's stream directly. Graded and completed reports are sent only through
     * recordSurveyResults.
     */
    fun submitSurvey(postId: String?, taskId: String?, feedItemId: String?, ralbeNia: RalbeNia): n_2<Int> {
        return feedInteractor.subscribeToSurvey(postId, taskId, feedItemId, ralbeNia)
    }
}
