/*
 * Drives a trajectory screen. It reads the trajectory id from saved state, then loads the content,
 * saves it and re-reads it. Each snapshot goes into one StateSubjects holder, and the list items,
 * statistics, name, scroll positions and per-lesson previous/next navigation are all derived from
 * it. All screen actions pass through the single `navigationEvents` subject. Subscriptions started
 * in `init` react to those events: they report stage openings, save stop-lesson reports, and cache
 * navigation for the `TrainingItemNavigator` callbacks. Completion flags captured at load let
 * later snapshots raise stage-completed or trajectory-completed events at most once, until
 * `markCompleted` or a reload changes them.
 */
package com.oblezo.delivery.screens.trajectory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.delivery.screens.training.TrainingItemNavigator
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.StopLesson
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryInfoItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem.LessonState
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageInfoItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import app.content.CertificatesInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import items.TrajectoryItemsMapper
import app.injectors.StageViewItem
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentItem
import com.oblezo.domain.entity.reports.BasicReport
import interactors.DiskInteractor
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import app.reports.sync.ReportsInteractor
import app.trajectory2.TrajectoryRepository
import app.trajectory2.TrajectoryDao
import rx.ObservableExtensions
import app.state.StateSubjects
import timber.log.Timber

/**
 * `trajectoryContentRepository` loads, saves and re-reads the content, counts reports and checks
 * the opened report. `trajectoryRepository` is used here only to write feed progress.
 */
class TrajectoryViewModel(
    private val trajectoryContentRepository: TrajectoryRepository,
    private val trajectoryRepository: TrajectoryDao,
    private val reportsInteractor: ReportsInteractor,
    private val certificatesInteractor: CertificatesInteractor,
    private val diskInteractor: DiskInteractor,
    savedStateHandle: SavedStateHandle,
) : SkillcupViewModel(), TrainingItemNavigator {
    /**
     * Kept so `subscribeToContent` can dispose a running load before starting another. Without
     * this, a `reload` would leave two chains publishing into the same content holder.
     */
    private var contentDisposable: Disposable? = null
    /**
     * Lets a new `showTrajectoryInfo` call cancel a pending earlier one, so at most one info event
     * is in flight.
     */
    private var feedDisposable: Disposable? = null
    /**
     * The value stored under this saved-state key is forwarded into `lessonIdSubject` by the
     * observer registered in `init`. Every load, file fetch, grade count and grade report uses it
     * as the trajectory id.
     */
    private val trajectoryIdLiveData: MutableLiveData<String> =
        savedStateHandle.getLiveData("com.oblezo.trajectory_id")

    /**
     * Taken once at construction and passed to `hasOpenedReport` as the opening time, so every
     * reload checks against the same moment.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Reset to false each time a content load subscribes. Because of that, the first snapshot
     * after every load, including a `reload`, retakes the completion flags.
     */
    private val contentLoadStarted = AtomicBoolean(false)
    /**
     * Never reset, so the check for whether to show the trajectory info sheet runs at most once
     * per view model, even across reloads.
     */
    private val statsLoadStarted = AtomicBoolean(false)
    /**
     * Only the seed for `stageNavigationStates`. Later changes copy the subject's current value
     * instead of mutating this set.
     */
    private val collapsedStates: MutableSet<String> = LinkedHashSet()

    /**
     * A BehaviorSubject, so subscribers that arrive later still get the latest id. The
     * `firstOrError` and `firstElement` calls below wait until an id arrives.
     */
    private val lessonIdSubject = BehaviorSubject.create<String>()
    /**
     * Kept in a field so the same instance can be removed in `onCleared`.
     */
    private val onLessonIdChanged = Observer<String> { id -> lessonIdSubject.onNext(id) }

    private val trajectoryContent = StateSubjects<TrajectoryContentItem>()

    /**
     * Holds the latest statistics so new subscribers to `statistics` get them at once.
     */
    private val statisticsSubject = BehaviorSubject.create<TrajectoryStatistics>()
    val statistics: Observable<TrajectoryStatistics> = statisticsSubject.hide()
    val trajectoryName: Observable<String> = trajectoryContent.data.map { item -> item.name }

    /**
     * A PublishSubject, so events sent before a subscriber attaches are lost. The subscriptions in
     * `init` attach during construction, before any UI call.
     */
    private val navigationEvents = PublishSubject.create<NavigationEvent>()
    /**
     * The set of stage ids passed to `applyCollapsedStates`. Every change emits a fresh immutable
     * copy, so `items` recombines with the current content.
     */
    private val stageNavigationStates = BehaviorSubject.createDefault<Set<String>>(collapsedStates)

    val navigation: Observable<NavigationEvent> = navigationEvents.hide()

    /**
     * Carries each distinct statistics value from `subscribeStatistics` to
     * `subscribeFeedStatsUpdates`, which writes it to the DAO.
     */
    private val statsUpdateSubject = PublishSubject.create<UpdateFeedLessonsStatsEvent>()
    /**
     * One subject per lesson id. It is created lazily by whichever side asks first: the producer
     * in `subscribeStageLessons` or a caller of `observeNavigation`. Being a BehaviorSubject, it
     * replays the latest state to a new observer.
     */
    private val lessonStates = HashMap<String, io.reactivex.rxjava3.subjects.BehaviorSubject<TrainingItemNavigator.ItemNavigationState>>()
    /**
     * The latest previous/next events per lesson id, read synchronously by `isFirstItem` and
     * `isLastItem`.
     */
    private val stageLessonStates = HashMap<String, TrainingItemNavigator.Events<NavigationEvent?>>()

    /**
     * Re-emits whenever either a new content snapshot arrives or the stage set changes, after both
     * have emitted at least once.
     */
    val items: Observable<List<StageViewItem>> = Observable.combineLatest(
        trajectoryContent.data.map { content -> TrajectoryItemsMapper.map(content) },
        stageNavigationStates,
    ) { mappedItems, states -> TrajectoryItemsMapper.applyCollapsedStates(mappedItems, states) }

    private val loadingSubject = StateSubjects<Unit>()
    val loading: Subject<Boolean> = loadingSubject.loading
    val error: Subject<Throwable> = loadingSubject.error
    /**
     * Keyed by stage ids and by the trajectory id together. A `false` value means the item was not
     * completed when loaded. `createNextNavigation` raises a completed event only while a value is
     * `false`. The map is written on the io scheduler and read on others.
     */
    private val completedByTrajectory = ConcurrentHashMap<String, Boolean>()
    /**
     * Scroll requests are held until the layout reports readiness at least once (see
     * `scrollPosition`).
     */
    private val layoutReadySubject = BehaviorSubject.create<Boolean>()
    private val scrollToItemSubject = BehaviorSubject.create<ScrollToItemEvent>()
    /**
     * Receives the reports count from `observeReportsCount`. Any value above zero is treated as
     * "already graded" in lesson navigation.
     */
    private val gradeSubject = BehaviorSubject.create<Int>()
    val grade: Observable<Int> = gradeSubject.hide().distinctUntilChanged()
    /**
     * Used as the item id whenever the next or previous step is an event rather than a plain
     * lesson.
     */
    private val emptyCompositeId = CompositeId("")

    /**
     * Each read builds a new chain. `switchMapSingle` drops an unfinished request when a newer one
     * arrives. `distinctUntilChanged` on the input ignores a request equal to the previous one;
     * `resetScroll` in between lets the same request through again. `combineLatest` emits nothing
     * until `layoutReadySubject` has a value, then re-emits the last position on each readiness
     * change. The trailing `distinctUntilChanged` then suppresses equal repeats.
     */
    val scrollPosition: Observable<ScrollEvent>
        get() = Observable.combineLatest(
            scrollToItemSubject.distinctUntilChanged().switchMapSingle<ScrollEvent> { event ->
                when (event) {
                    // A reset needs no content, so it maps straight to the reset position.
                    ScrollReset -> Single.just(ScrollResetPosition)
                    is ScrollToItemRequestEvent -> Completable.fromAction { addCollapsedState(event.stageId) }
                        .andThen(
                            Single.zip(
                                stageNavigationStates.firstOrError(),
                                trajectoryContent.data.map { content -> TrajectoryItemsMapper.map(content) }.firstOrError(),
                            ) { states, mappedItems ->
                                ScrollToPositionRequestEvent(
                                    TrajectoryItemsMapper.findPosition(
                                        TrajectoryItemsMapper.applyCollapsedStates(mappedItems, states),
                                        event.stageId,
                                        event.lessonId,
                                    ),
                                    event.isFirstScroll,
                                )
                            }
                        )
                }
            },
            layoutReadySubject.distinctUntilChanged(),
        ) { request, _ -> request }.distinctUntilChanged()

    val contentError: Observable<Throwable>
        get() = trajectoryContent.error.hide()

    val contentLoading: Observable<Boolean>
        get() = trajectoryContent.loading.hide()

    /**
     * Starts empty, so `filteredFiles` emits before the folder fetch finishes.
     */
    private val filesSubject = BehaviorSubject.createDefault<List<FileAttachmentItem>>(emptyList())
    private val filesExpandedSubject = BehaviorSubject.createDefault(false)

    /**
     * The trajectory's files for the info sheet, folded under one header row as the stage sheet
     * does; nothing when there are none.
     */
    val filteredFiles: Observable<List<FileAttachmentItem>> =
        Observable.combineLatest(filesSubject, filesExpandedSubject) { files, expanded ->
            if (files.isEmpty()) files else listOf(FileAttachmentHeader.create(expanded, files))
        }

    /**
     * The observer is registered first so the id can reach `lessonIdSubject`. The subscriptions to
     * `navigationEvents` are all in place before any public method can emit into it.
     */
    init {
        trajectoryIdLiveData.observeForever(onLessonIdChanged)
        subscribeFiles()
        subscribeFeedStatsUpdates()
        subscribeStatistics()
        subscribeGradeUpdates()
        subscribeStageLessons()
        subscribeStopLessonEvents()
        subscribeStageChanges()
        subscribeStageClicks()
        subscribeToContent()
        subscribeFirstContent()
    }

    /**
     * `getOrPut` gives both sides the same subject, whichever asks first.
     */
    private fun getStageNavigationSubject(lessonId: String): io.reactivex.rxjava3.subjects.BehaviorSubject<TrainingItemNavigator.ItemNavigationState> =
        lessonStates.getOrPut(lessonId) { io.reactivex.rxjava3.subjects.BehaviorSubject.create() }

    /**
     * Every card or training event also asks to scroll to its stage and lesson. `isFirstScroll`
     * stays false for these requests.
     */
    private fun subscribeStageClicks() {
        subscribe(
            navigationEvents.ofType(StageNavigationEvent::class.java)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe { event ->
                    scrollToItemSubject.onNext(ScrollToItemRequestEvent(event.stageId, event.lessonId))
                }
        )
    }

    /**
     * Returns a copy, so changes never touch the set the subject already emitted. Falls back to an
     * empty set when the subject has no value.
     */
    private fun getCollapsedStateSet(): MutableSet<String> =
        stageNavigationStates.value?.toMutableSet() ?: LinkedHashSet()

    /**
     * For each lesson or card event, `switchMap` drops tracking of the earlier lesson. It then
     * follows that lesson's neighbours snapshot by snapshot, together with whether a grade exists.
     * `createPreviousNavigation` and `createNextNavigation` turn each pair into events, which are
     * cached and published on the main thread. The `distinctUntilChanged` on the pair relies on
     * `TripleLessonsState.equals`, which ignores `content`.
     */
    private fun subscribeStageLessons() {
        subscribe(
            navigationEvents.ofType(StageNavigationEvent::class.java)
                .switchMap { event ->
                    Observable.combineLatest(
                        observeLessonPair(event.lessonId).distinctUntilChanged(),
                        gradeSubject.map { grade -> grade > 0 }.distinctUntilChanged(),
                    ) { states, wasGraded -> Triple(states.first, states.second, wasGraded) }
                }
                .map { (previousState, state, wasGraded) ->
                    val (previousEvent, previousItemId) = createPreviousNavigation(state.previousLesson)
                    // The whole trajectory's completion flag is passed as `trajectoryCompleted`.
                    val (nextEvent, nextItemId) =
                        createNextNavigation(previousState, state, wasGraded, state.content.isCompleted)
                    Triple(
                        state.currentLesson.id,
                        TrainingItemNavigator.Events(previousEvent, nextEvent),
                        TrainingItemNavigator.ItemNavigationState(previousItemId, nextItemId, state.isFirst, state.isLast),
                    )
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (lessonId, itemNavigation, navigationState) ->
                    stageLessonStates[lessonId] = itemNavigation
                    // Pushes the state to any `observeNavigation` subscriber for this lesson.
                    getStageNavigationSubject(lessonId).onNext(navigationState)
                }
        )
    }

    /**
     * `withPrevious` pairs each event with the one before it. A stage-opened report is saved for
     * the first event (previous is null) and each time the stage changes. Repeated events within
     * one stage report nothing.
     */
    private fun subscribeStageChanges() {
        subscribe(
            ObservableExtensions.withPrevious(navigationEvents.ofType(StageNavigationEvent::class.java))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ (previous, current) ->
                    if (previous?.stageId != current.stageId) {
                        reportStageOpened(current.stageId, current.trajectoryId)
                    }
                }, { Timber.e(it) })
        )
    }

    /**
     * `switchMapCompletable` ties report observation to the latest event only. Any new navigation
     * event cancels observation for the previous stop lesson. Each report received is saved.
     * Errors are swallowed, so a failing lookup never ends the outer stream.
     */
    private fun subscribeStopLessonEvents() {
        subscribe(
            navigationEvents
                .switchMapCompletable { event ->
                    if (event is CardNavigationEvent) {
                        val card = event.card
                        // Only cards that are `StopLesson` with `isStopLesson` set are tracked.
                        if (card is StopLesson && card.isStopLesson) {
                            return@switchMapCompletable reportsInteractor
                                .observeStopLessonReports(
                                    card.guid, card.trainingId, card.postId, card.taskId,
                                    card.lessonId, card.stageId, card.trajectoryId
                                )
                                .flatMapCompletable { report -> Completable.fromAction { saveReport(report) } }
                                .onErrorComplete()
                                .subscribeOn(Schedulers.io())
                        }
                    }
                    // A non-stop event completes at once, but it still replaces any stop-lesson
                    // observation that was running.
                    Completable.complete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    /**
     * Lessons with no usable first entity produce no event, so clicking them does nothing.
     */
    private fun openLesson(lesson: TrajectoryLessonItem) {
        val event = createLessonEvent(lesson)
        if (event != null) {
            navigationEvents.onNext(event)
        }
    }

    /**
     * Takes only the first id. It loads the content and saves it, then runs the info-sheet check.
     * After that it switches to the repository's stored item stream, so later saves can publish
     * new snapshots. Each snapshot passes through `initCompletedStates` before being published.
     */
    private fun subscribeToContent() {
        contentDisposable?.dispose()
        val disposable = lessonIdSubject.firstOrError()
            .flatMapObservable { id ->
                trajectoryContentRepository.loadTrajectoryContent(id)
                    .flatMapCompletable(trajectoryContentRepository::saveTrajectoryContent)
                    .andThen(Completable.fromAction { checkTrajectoryInfoShown(id, startTime) })
                    .andThen(trajectoryContentRepository.getContentItem(id))
            }
            .map { content -> initCompletedStates(content) }
            .doOnSubscribe {
                // Raises loading and re-arms the completion snapshot before any data arrives.
                trajectoryContent.setLoading(true)
                contentLoadStarted.set(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(trajectoryContent::publish, trajectoryContent::failWith)
        // The field and the shared disposable set both hold this chain, so it is disposed on
        // `reload` and when the view model is cleared.
        contentDisposable = disposable
        subscribe(disposable)
    }

    /**
     * Returns null when the stage id is not found (`indexOfFirst` gives -1 and `getOrNull(-1)` is
     * null) or when the predicate rejects the stage. The stage number is one-based: the third
     * stage in the list, at index 2, gives 3. With no next lesson, the event counts as the last
     * lesson and as available, with `startAt` 0.
     */
    private fun createStageCompletedEvent(
        trajectoryName: String,
        stageId: String,
        stages: List<TrajectoryStageItem>,
        nextLesson: TrajectoryLessonItem?,
        nextEvent: NavigationEvent?,
        predicate: (TrajectoryStageItem) -> Boolean,
    ): NavigationEvent? {
        val index = stages.indexOfFirst { stage -> stage.id == stageId }
        val stage = stages.getOrNull(index)?.takeIf(predicate) ?: return null
        return StageCompletedEvent(
            trajectoryName,
            stage.trajectoryId,
            stage.name,
            stage.id,
            index + 1,
            nextLesson == null,
            if (nextLesson != null) nextLesson.state != LessonState.LOCKED else true,
            nextLesson?.startAt ?: 0L,
            stage.withCertificate,
            nextEvent,
        )
    }

    /**
     * Only the first entity counts. A missing entity, card or training yields null. A reading time
     * of zero or less is sent as null.
     */
    private fun createLessonEvent(lesson: TrajectoryLessonItem): NavigationEvent? {
        val entity = lesson.entities.firstOrNull() ?: return null
        return when (entity) {
            is TrajectoryLessonCardItem -> entity.card?.let { card ->
                CardNavigationEvent(card, lesson.id, lesson.stageId, lesson.trajectoryId)
            }
            is TrajectoryLessonTrainingItem -> entity.training?.let { training ->
                TrainingNavigationEvent(
                    training,
                    lesson.id,
                    lesson.stageId,
                    lesson.trajectoryId,
                    lesson.readingTime.takeIf { it > 0 },
                )
            }
        }
    }

    /**
     * Copies the stage's display data. `isActive` turns on the start button, and `expanded` is
     * passed through to the sheet state.
     */
    private fun createStageInfoEvent(
        stage: TrajectoryStageItem,
        isActive: Boolean = false,
        expanded: Boolean = false,
    ): StageInfoState {
        val infoItem = TrajectoryStageInfoItem(
            stage.id,
            stage.trajectoryId,
            stage.name,
            stage.lessons.size,
            stage.withDeadline,
            stage.deadline,
            stage.withCertificate,
            stage.imageContent,
            stage.description,
            stage.availableLessons,
            isStageCompleted = stage.isCompleted,
            showStartButton = isActive,
        )
        return StageInfoState(infoItem, expanded)
    }

    /**
     * `switchMap` restarts the count stream whenever the id changes.
     */
    private fun subscribeGradeUpdates() {
        subscribe(
            lessonIdSubject
                .switchMap { id -> trajectoryContentRepository.observeReportsCount(id).toObservable() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(gradeSubject::onNext) { Timber.e(it) }
        )
    }

    /**
     * Returns a stage info event, shown active and expanded, only when the stage exists and passes
     * the predicate; otherwise null.
     */
    private fun createStageInfoEventIfMatches(
        stageId: String,
        stages: List<TrajectoryStageItem>,
        predicate: (TrajectoryStageItem) -> Boolean,
    ): NavigationEvent? {
        val stage = stages.firstOrNull { item -> item.id == stageId && predicate(item) }
        return if (stage != null) createStageInfoEvent(stage, true, true) else null
    }

    /**
     * Builds statistics from each snapshot. `distinctUntilChanged` on the data class skips
     * snapshots that change none of these fields. For each new value it first queues the DAO
     * update, then publishes the statistics to the screen.
     */
    private fun subscribeStatistics() {
        subscribe(
            trajectoryContent.data
                .map { content ->
                    TrajectoryStatistics(
                        content.id,
                        content.totalLessons,
                        content.completedLessons,
                        content.availableLessons,
                        content.withDeadline,
                        content.deadline,
                        content.assignedAt,
                        CurrentTrajectoryMapper(content).lessonTime,
                    )
                }
                .distinctUntilChanged()
                .flatMapCompletable { stats ->
                    Completable.fromAction {
                        statsUpdateSubject.onNext(
                            UpdateFeedLessonsStatsEvent(
                                stats.trajectoryId,
                                stats.completedLessons,
                                stats.totalLessons,
                                stats.availableLessons,
                                stats.lessonTime,
                            )
                        )
                        statisticsSubject.onNext(stats)
                    }
                }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    /**
     * `flatMapCompletable` runs the updates concurrently. Each error is logged and turned into
     * completion, so one failed write never stops later updates.
     */
    private fun subscribeFeedStatsUpdates() {
        subscribe(
            statsUpdateSubject
                .flatMapCompletable { event ->
                    trajectoryRepository
                        .updateItemProgress(
                            event.trajectoryId,
                            event.completedLessons,
                            event.totalLessons,
                            event.availableLessons,
                            event.lessonTime,
                        )
                        .doOnComplete { Timber.d("updated event=$event") }
                        .doOnError { Timber.e(it) }
                        .onErrorComplete()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    /**
     * Adds the stage to the set and emits a new copy only when it was not already there, which
     * avoids recombining `items` for nothing.
     */
    private fun addCollapsedState(stageId: String) {
        val states = getCollapsedStateSet()
        if (states.add(stageId)) {
            stageNavigationStates.onNext(states.toSet())
        }
    }

    // Remembers the initial completion state of the trajectory and its stages once per load
    private fun initCompletedStates(content: TrajectoryContentItem): TrajectoryContentItem {
        if (contentLoadStarted.compareAndSet(false, true)) {
            val states = LinkedHashMap<String, Boolean>()
            for (stage in content.stages) {
                states[stage.id] = stage.isCompleted
            }
            // The trajectory id shares the map with the stage ids, so lookups by
            // `lesson.trajectoryId` and by `lesson.stageId` both work. `putAll` also replaces any
            // `true` set earlier by `markCompleted`.
            states[content.id] = content.isCompleted
            completedByTrajectory.putAll(states)
        }
        return content
    }

    // Scrolls to the first available uncompleted lesson of the first uncompleted stage
    private fun scrollToCurrentLesson(content: TrajectoryContentItem) {
        val stage = content.stages.firstOrNull { !it.isCompleted }
        val lesson = stage?.lessons?.firstOrNull { !it.isCompleted && it.state != LessonState.LOCKED }
        if (lesson != null) {
            scrollToItem(lesson.stageId, lesson.id, true)
        } else if (stage != null) {
            // When the stage has no unlocked uncompleted lesson, it scrolls to the stage itself.
            scrollToItem(stage.id, isFirstScroll = true)
        }
    }

    /**
     * A failed lookup counts as "already shown", so errors never pop the sheet. The sheet opens
     * only when no opened report exists for this opening time.
     */
    private fun checkTrajectoryInfoShown(trajectoryId: String, openedAt: Long) {
        if (statsLoadStarted.compareAndSet(false, true)) {
            subscribe(
                trajectoryContentRepository.hasOpenedReport(trajectoryId, openedAt)
                    .onErrorReturn { true }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ shown ->
                        if (!shown) {
                            showTrajectoryInfo(true)
                        }
                    }, { Timber.e(it) })
            )
        }
    }

    /**
     * A stop lesson whose `progressTimestamp` changed since the previous snapshot of the same
     * lesson yields a `StopLessonEvent`. Otherwise, a completed last lesson yields a grade event.
     * That grade event is wrapped in a trajectory-completed event, and then a stage-completed
     * event, when each was incomplete at load and is complete now. A completed lesson with a next
     * one moves to that lesson. A stage change or a lock can route this through stage-info,
     * stage-completed or lesson-start events. An uncompleted lesson yields nothing.
     */
    private fun createNextNavigation(
        previousState: TripleLessonsState?,
        state: TripleLessonsState,
        wasGraded: Boolean,
        trajectoryCompleted: Boolean,
    ): Pair<NavigationEvent?, CompositeId?> {
        val lesson = state.currentLesson
        val nextLesson = state.nextLesson
        val trajectoryName = state.content.name
        val withCertificate = state.content.withCertificate
        val event: NavigationEvent?
        val itemId: CompositeId?
        if (!lesson.isStopLesson || previousState == null ||
            lesson.progressTimestamp == previousState.currentLesson.progressTimestamp
        ) {
            // Example: the final lesson of the trajectory is completed and its stage was `false`
            // in the map. If the stage is now complete, the result is a stage-completed event with
            // a null next lesson, wrapping either the trajectory-completed event or the grade
            // event.
            if (lesson.isCompleted && state.isLast) {
                val gradeEvent = TrajectoryGradeNavigationEvent(wasGraded)
                val trajectoryEvent: NavigationEvent =
                    if (completedByTrajectory[lesson.trajectoryId] == false && trajectoryCompleted) {
                        TrajectoryCompletedEvent(trajectoryName, state.content.id, withCertificate, gradeEvent)
                    } else {
                        gradeEvent
                    }
                val stageEvent = if (completedByTrajectory[lesson.stageId] == false) {
                    createStageCompletedEvent(
                        trajectoryName, lesson.stageId, state.content.stages, nextLesson, trajectoryEvent
                    ) { stage -> stage.isCompleted }
                } else {
                    null
                }
                event = stageEvent ?: trajectoryEvent
                itemId = emptyCompositeId
            } else if (lesson.isCompleted && nextLesson != null) {
                val nextAvailable = nextLesson.state != LessonState.LOCKED
                var nextEvent: NavigationEvent? = null
                var nextItemId: CompositeId? = null
                if (nextAvailable) {
                    nextEvent = createLessonEvent(nextLesson)
                    if (nextEvent != null) {
                        // The stage id is blank here. Only the lesson id is needed for the lookup
                        // in `stageLessonStates`.
                        nextItemId = CompositeId("", lessonId = nextLesson.id)
                    }
                }
                // The next lesson is in another stage. If that stage is not completed, its info
                // sheet replaces the direct lesson event. A stage-completed event wraps whichever
                // of the two is chosen, but only if the current stage was incomplete at load or
                // the next lesson is locked, and the stage is completed now.
                if (nextLesson.stageId != lesson.stageId) {
                    val stageInfoEvent = createStageInfoEventIfMatches(
                        nextLesson.stageId, state.content.stages
                    ) { stage -> !stage.isCompleted }
                    if (stageInfoEvent != null) {
                        nextItemId = emptyCompositeId
                        nextEvent = stageInfoEvent
                    }
                    val stageCompletedEvent =
                        if (completedByTrajectory[lesson.stageId] == false || !nextAvailable) {
                            createStageCompletedEvent(
                                trajectoryName, lesson.stageId, state.content.stages, nextLesson, nextEvent
                            ) { stage -> stage.isCompleted }
                        } else {
                            null
                        }
                    if (stageCompletedEvent != null) {
                        event = stageCompletedEvent
                        itemId = emptyCompositeId
                    } else {
                        event = nextEvent
                        itemId = nextItemId
                    }
                } else if (lesson.entities.firstOrNull() is TrajectoryLessonTrainingItem) {
                    // `previousState` is the prior snapshot of this same lesson, so this is true
                    // right after the training lesson became completed.
                    val previousNotCompleted = previousState != null && !previousState.currentLesson.isCompleted
                    if (previousNotCompleted || !nextAvailable) {
                        // The lesson-start event carries the lock status and start time, and wraps
                        // the direct next-lesson event.
                        event = LessonStartEvent(nextAvailable, nextLesson.startAt, nextEvent)
                        itemId = emptyCompositeId
                    } else {
                        event = nextEvent
                        itemId = nextItemId
                    }
                } else if (nextLesson.state == LessonState.LOCKED) {
                    // A locked next lesson in the same stage always goes through a lesson-start
                    // event marked as not unlocked.
                    event = LessonStartEvent(false, nextLesson.startAt, nextEvent)
                    itemId = emptyCompositeId
                } else {
                    event = nextEvent
                    itemId = nextItemId
                }
            } else {
                event = null
                itemId = null
            }
        } else {
            event = StopLessonEvent(lesson.stageId)
            itemId = emptyCompositeId
        }
        return Pair(event, itemId)
    }

    /**
     * A locked or missing previous lesson, or one with no usable entity, gives no previous step.
     */
    private fun createPreviousNavigation(lesson: TrajectoryLessonItem?): Pair<NavigationEvent?, CompositeId?> {
        if (lesson != null && lesson.state != LessonState.LOCKED) {
            val event = createLessonEvent(lesson)
            if (event != null) {
                return Pair(event, CompositeId("", lessonId = lesson.id))
            }
        }
        return Pair(null, null)
    }

    /**
     * Looks up an existing certificate. If there is none, it uploads one and looks again. With
     * retry on, it adds a one-second delay and resubscribes the whole chain up to `retryCount`
     * times after an error. If the certificate is still absent, the result is `Empty`.
     */
    private fun loadCertificate(
        trajectoryId: String,
        stageId: String? = null,
        entityName: String,
        withRetry: Boolean = false,
        retryCount: Long = 0,
    ): Single<CertificateLoadResult> {
        var certificate: Maybe<CertificateLoadResult> = certificatesInteractor
            .getCertificateForTrajectory(trajectoryId, stageId)
            .switchIfEmpty(
                certificatesInteractor.uploadCertificate(trajectoryId, stageId, entityName)
                    .andThen(certificatesInteractor.getCertificateForTrajectory(trajectoryId, stageId))
            )
            .map { CertificateLoadResult.Success(it) }
        if (withRetry) {
            certificate = certificate
                .delay(1L, TimeUnit.SECONDS)
                .retry(retryCount)
        }
        return certificate.toSingle(CertificateLoadResult.Empty)
    }

    /**
     * The report is created with the current time and `false`, then handed to `saveReport`.
     */
    private fun reportStageOpened(stageId: String, trajectoryId: String) {
        saveReport(
            reportFactory.createStageOpened(
                ReportIdentityParams.create(stageGuid = stageId, trajectoryGuid = trajectoryId),
                System.currentTimeMillis(),
                false
            )
        )
    }

    /**
     * Flattens all lessons across stages in order, so neighbours cross stage borders. For example,
     * the last lesson of one stage has the first lesson of the next stage as its next lesson.
     * Snapshots that lack the lesson emit nothing. `withPrevious` pairs each triple with the one
     * before it, or null for the first.
     */
    private fun observeLessonPair(
        lessonId: String,
    ): Observable<Pair<TripleLessonsState?, TripleLessonsState>> {
        return ObservableExtensions.withPrevious(
            trajectoryContent.data.flatMapMaybe { content ->
                val lessons = content.stages.flatMap { stage -> stage.lessons }
                val index = lessons.indexOfFirst { lesson -> lesson.id == lessonId }
                if (index != -1) {
                    Maybe.just(
                        TripleLessonsState(
                            lessons.getOrNull(index - 1),
                            lessons[index],
                            lessons.getOrNull(index + 1),
                            content,
                        )
                    )
                } else {
                    Maybe.empty()
                }
            }
        )
    }

    /**
     * The first snapshot only is used to scroll to the current lesson.
     */
    private fun subscribeFirstContent() {
        subscribe(
            trajectoryContent.data.firstElement()
                .subscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(this::scrollToCurrentLesson) { Timber.e(it) }
        )
    }

    /**
     * If a next event is cached for the lesson, it is sent to `navigationEvents` and true is
     * returned, meaning this screen handles the step. Otherwise false is returned and the caller
     * decides.
     */
    override fun isLastItem(currentItemId: CompositeId): Boolean {
        val itemNavigation = stageLessonStates[currentItemId.lessonId]
        if (itemNavigation != null) {
            val event = itemNavigation.nextItemEvent
            if (event != null) {
                navigationEvents.onNext(event)
                return true
            }
        }
        return false
    }

    /**
     * Same as `isLastItem`, but uses the cached previous event.
     */
    override fun isFirstItem(currentItemId: CompositeId): Boolean {
        val itemNavigation = stageLessonStates[currentItemId.lessonId]
        if (itemNavigation != null) {
            val event = itemNavigation.previousItemEvent
            if (event != null) {
                navigationEvents.onNext(event)
                return true
            }
        }
        return false
    }

    /**
     * A null lesson id maps to the empty-string key, so such callers share one subject.
     */
    override fun observeNavigation(currentItemId: CompositeId): io.reactivex.rxjava3.core.Observable<TrainingItemNavigator.ItemNavigationState> {
        return getStageNavigationSubject(currentItemId.lessonId.orEmpty()).distinctUntilChanged()
    }

    /**
     * Uses the current id once, saving one graded report per call. `grade` then updates through
     * the reports count stream.
     */
    fun gradeTrajectory(grade: Int) {
        subscribe(
            lessonIdSubject.firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { trajectoryId ->
                    saveReport(
                        reportFactory.createTrajectoryGraded(
                            ReportIdentityParams.create(trajectoryGuid = trajectoryId),
                            System.currentTimeMillis(),
                            false,
                            grade
                        )
                    )
                }
        )
    }

    /**
     * The key may be a stage id or the trajectory id, since both live in one map. A `true` value
     * stops the matching completed event from being raised again until the next reload's snapshot.
     */
    fun markCompleted(parentId: String) {
        completedByTrajectory[parentId] = true
    }

    fun onLessonClick(lessonItem: LessonViewItem) {
        openLesson(lessonItem.model)
    }

    fun resetScroll() {
        scrollToItemSubject.onNext(ScrollReset)
    }

    /**
     * Re-subscribing also re-arms the completion snapshot, but not the info-sheet check.
     */
    fun reload() {
        subscribeToContent()
    }

    fun scrollToItem(stageId: String, lessonId: String? = null, isFirstScroll: Boolean = false) {
        scrollToItemSubject.onNext(ScrollToItemRequestEvent(stageId, lessonId, isFirstScroll))
    }

    fun setLayoutReady(ready: Boolean) {
        layoutReadySubject.onNext(ready)
    }

    fun openUrl(url: String) {
        dataRepository.openImage(url)
    }

    /**
     * Emits a stage info event for the given stage from the current snapshot. An unknown stage id
     * emits nothing.
     */
    fun openStage(stageId: String, isActive: Boolean = false, expanded: Boolean = false) {
        subscribe(
            trajectoryContent.data.firstOrError()
                .flatMapMaybe { content ->
                    val stage = content.stages.firstOrNull { item -> item.id == stageId }
                    if (stage != null) {
                        Maybe.just(createStageInfoEvent(stage, isActive, expanded))
                    } else {
                        Maybe.empty()
                    }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe { navigationEvents.onNext(it) }
        )
    }

    /**
     * Maps the current snapshot into an info event and sends it as navigation. A newer call
     * disposes a pending older one.
     */
    fun showTrajectoryInfo(showOnStart: Boolean = false) {
        feedDisposable?.dispose()
        val disposable = trajectoryContent.data.firstElement()
            .map { content -> TrajectoryInfoMapper(showOnStart)(content) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ navigationEvents.onNext(it) }, { Timber.e(it) })
        feedDisposable = disposable
        subscribe(disposable)
    }

    /**
     * Flips the stage's membership in the set. Either branch reports a change, so a new copy is
     * emitted each call.
     */
    fun toggleStage(stageId: String) {
        val states = getCollapsedStateSet()
        if (if (states.contains(stageId)) states.remove(stageId) else states.add(stageId)) {
            stageNavigationStates.onNext(states.toSet())
        }
    }

    fun close() {
        navigate(CloseNavigationEvent)
    }

    private fun subscribe(disposable: Disposable) = addDisposable(disposable)

    /**
     * Fetches the folder for the first id only. There is no `observeOn`, so the subject is updated
     * on the io scheduler.
     */
    private fun subscribeFiles() {
        subscribe(
            lessonIdSubject.firstOrError()
                .flatMap { id -> diskInteractor.fetchFolderFiles(id) }
                .subscribeOn(Schedulers.io())
                .subscribe(filesSubject::onNext) { Timber.e(it) }
        )
    }

    /**
     * Flips whether the file header is shown expanded. The header row reads this flag in
     * `filteredFiles`.
     */
    fun toggleFilter() {
        filesExpandedSubject.value?.let { filesExpandedSubject.onNext(!it) }
    }

    fun openFile(id: String, name: String, attachedTo: CompositeId) {
        dataRepository.openFile(id, name, attachedTo)
    }

    /**
     * `observeForever` is not tied to a lifecycle, so the observer must be removed by hand here.
     */
    override fun onCleared() {
        super.onCleared()
        trajectoryIdLiveData.removeObserver(onLessonIdChanged)
    }

    /**
     * First tries once without retry. On error it starts a second pass with up to three retries,
     * each delayed one second. Any error after that becomes `Error`. That is at most five attempts
     * in total.
     */
    fun getCertificate(
        trajectoryId: String,
        stageId: String? = null,
        entityName: String,
    ): Single<CertificateLoadResult> {
        return loadCertificate(trajectoryId, stageId, entityName, false)
            .onErrorResumeNext {
                loadCertificate(trajectoryId, stageId, entityName, true, 3L)
                    .onErrorReturn { CertificateLoadResult.Error(it) }
            }
    }

    /**
     * Opens the first unlocked lesson of the stage, even one already completed. An unknown stage,
     * or a stage with no such lesson, emits nothing.
     */
    fun continueStage(stageId: String) {
        subscribe(
            trajectoryContent.data.firstElement()
                .flatMap { content ->
                    val event = content.stages.firstOrNull { stage -> stage.id == stageId }
                        ?.lessons
                        ?.firstOrNull { lesson -> lesson.state != LessonState.LOCKED }
                        ?.let { lesson -> createLessonEvent(lesson) }
                    if (event != null) Maybe.just(event) else Maybe.empty<NavigationEvent>()
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({ navigationEvents.onNext(it) }, { Timber.e(it) })
        )
    }

    /**
     * Picks the first uncompleted stage. If any of its lessons are done, it opens the first
     * unlocked uncompleted lesson. If none are done, it shows the stage info with the start
     * button. When every stage is completed, nothing is emitted.
     */
    fun continueTrajectory() {
        subscribe(
            trajectoryContent.data.firstElement()
                .flatMap { content ->
                    val stage = content.stages.firstOrNull { !it.isCompleted }
                    if (stage != null) {
                        val event: NavigationEvent? = if (stage.completedLessons > 0) {
                            val lesson = stage.lessons.firstOrNull {
                                !it.isCompleted && it.state != LessonState.LOCKED
                            }
                            if (lesson != null) createLessonEvent(lesson) else null
                        } else {
                            createStageInfoEvent(stage, true)
                        }
                        if (event != null) {
                            return@flatMap Maybe.just(event)
                        }
                    }
                    Maybe.empty<NavigationEvent>()
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({ navigationEvents.onNext(it) }, { Timber.e(it) })
        )
    }

    fun navigate(event: NavigationEvent) {
        navigationEvents.onNext(event)
    }

    /**
     * `Empty` means no certificate was found even after the upload. `Error` keeps the failure that
     * ended the retries.
     */
    sealed class CertificateLoadResult {
        object Empty : CertificateLoadResult()

        data class Error(private val throwable: Throwable) : CertificateLoadResult()

        data class Success(val certificateItem: CertificateItem) : CertificateLoadResult()
    }

    companion object

    /**
     * Being a `StageNavigationEvent`, this triggers the scroll request, the stage-opened report
     * and lesson navigation tracking. It also starts the stop-lesson check.
     */
    class CardNavigationEvent(
        val card: BasicCard,
        override val lessonId: String,
        override val stageId: String,
        override val trajectoryId: String,
    ) : NavigationEvent(), StageNavigationEvent

    interface StageNavigationEvent {
        val lessonId: String
        val stageId: String
        val trajectoryId: String
    }

    class TrainingNavigationEvent(
        val trainingItem: TrainingItem,
        override val lessonId: String,
        override val stageId: String,
        override val trajectoryId: String,
        val readingTime: Int?,
    ) : NavigationEvent(), StageNavigationEvent

    sealed class NavigationEvent : Serializable

    /**
     * Private scroll requests are compared by value in `scrollPosition`. This singleton lets a
     * reset break a run of equal requests.
     */
    private object ScrollReset : ScrollToItemEvent

    private sealed interface ScrollToItemEvent

    private data class ScrollToItemRequestEvent(
        val stageId: String,
        val lessonId: String? = null,
        val isFirstScroll: Boolean = false,
    ) : ScrollToItemEvent

    object ScrollResetPosition : ScrollEvent

    interface ScrollEvent

    /**
     * A data class, so the final `distinctUntilChanged` drops a repeat with the same position and
     * flag.
     */
    data class ScrollToPositionRequestEvent(
        val position: Int,
        val isFirstScroll: Boolean,
    ) : ScrollEvent

    class TrajectoryCompletedEvent(
        val trajectoryName: String,
        val trajectoryId: String,
        val withCertificate: Boolean,
        val nextEvent: NavigationEvent?,
    ) : NavigationEvent()

    object CloseNavigationEvent : NavigationEvent()

    data class TrajectoryGradeNavigationEvent(val wasGraded: Boolean) : NavigationEvent()

    class ShowInfoEvent(val infoItem: TrajectoryInfoItem) : NavigationEvent()

    /**
     * `unlocked` false together with `startAt` describes a next lesson that is not yet open.
     * `nextEvent` is the step to take once it is.
     */
    class LessonStartEvent(
        val unlocked: Boolean,
        val startAt: Long,
        val nextEvent: NavigationEvent?,
    ) : NavigationEvent()

    /**
     * `stageNumber` is one-based. `nextEvent` is the step shown after the completion screen.
     */
    class StageCompletedEvent(
        val trajectoryName: String,
        val trajectoryId: String,
        val stageName: String,
        val stageId: String,
        val stageNumber: Int,
        val isLastLesson: Boolean,
        val nextAvailable: Boolean,
        val startAt: Long,
        val withCertificate: Boolean,
        val nextEvent: NavigationEvent?,
    ) : NavigationEvent()

    class StageInfoState(val infoItem: TrajectoryStageInfoItem, val expanded: Boolean) : NavigationEvent()

    /**
     * One statistics snapshot, compared by value so unchanged values are skipped upstream.
     */
    data class TrajectoryStatistics(
        val trajectoryId: String,
        val totalLessons: Int,
        val completedLessons: Int,
        val availableLessons: Int,
        val withDeadline: Boolean,
        val deadline: Long,
        val assignedAt: Long,
        val lessonTime: Long?,
    ) {
        /**
         * Whole-number percent, truncated: 3 of 8 lessons gives 300 / 8 = 37. Zero total lessons
         * gives 0 instead of dividing by zero.
         */
        val progress: Int = totalLessons.takeIf { it != 0 }?.let { completedLessons * 100 / it } ?: 0
    }

    class StopLessonEvent(val stageId: String) : NavigationEvent()

    /**
     * Builds the view model with the saved-state handle it is given.
     */
    class TrajectoryViewModelFactory(
        private val trajectoryContentRepository: TrajectoryRepository,
        private val trajectoryRepository: TrajectoryDao,
        private val reportsInteractor: ReportsInteractor,
        private val certificatesInteractor: CertificatesInteractor,
        private val diskInteractor: DiskInteractor,
    ) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): TrajectoryViewModel {
            return TrajectoryViewModel(
                trajectoryContentRepository,
                trajectoryRepository,
                reportsInteractor,
                certificatesInteractor,
                diskInteractor,
                handle
            )
        }
    }

    /**
     * The lesson before and after the current one across the whole trajectory, plus the snapshot
     * they came from. `isFirst` and `isLast` are true only at the trajectory's ends.
     */
    class TripleLessonsState(
        val previousLesson: TrajectoryLessonItem?,
        val currentLesson: TrajectoryLessonItem,
        val nextLesson: TrajectoryLessonItem?,
        val content: TrajectoryContentItem,
    ) {
        val isFirst: Boolean = previousLesson == null
        val isLast: Boolean = nextLesson == null

        /**
         * `content` is left out of equality and hash. Snapshots that change other parts of the
         * trajectory, but not these three lessons, count as equal and are skipped upstream.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TripleLessonsState

            if (previousLesson != other.previousLesson) return false
            if (currentLesson != other.currentLesson) return false
            if (nextLesson != other.nextLesson) return false

            return true
        }

        override fun hashCode(): Int {
            var result = previousLesson?.hashCode() ?: 0
            result = 31 * result + currentLesson.hashCode()
            result = 31 * result + (nextLesson?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TripleLessonsState(previousLesson=$previousLesson, currentLesson=$currentLesson, nextLesson=$nextLesson, content=$content)"
        }
    }

    /**
     * The progress fields written to the DAO for one trajectory.
     */
    data class UpdateFeedLessonsStatsEvent(
        val trajectoryId: String,
        val completedLessons: Int,
        val totalLessons: Int,
        val availableLessons: Int,
        val lessonTime: Long?,
    )
}
