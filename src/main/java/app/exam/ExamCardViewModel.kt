/*
 * Runs one exam card screen. The card and composite id come from the saved state, and attempts are
 * counted by syncing reports and then reading the spent count. That count gates a question cursor
 * (ExamQuestionModel), whose listener pushes question, selection and check state into Rx subjects
 * that the view observes. Finishing the list or running out of time stops the timer, shows a
 * results screen and saves a completed report. Opened, started and completed reports share one
 * session id, which is renewed after each submission. Closing the screen submits an unfinished
 * started exam with no answers.
 */
package app.exam

import app.util2.toReportIdentityParams
import androidx.lifecycle.LifecycleOwner
import app.ui.selection.ListCursor
import android.util.Pair
import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemQuestionType
import com.oblezo.domain.entity.cards.common.TestItemResult
import com.oblezo.domain.entity.cards.common.TestItemResultV2
import com.oblezo.domain.entity.cards.common.TestStepCounter
import com.oblezo.domain.entity.reports.ReportExamCompleted
import com.oblezo.domain.entity.reports.ReportExamSpecial
import app.content.ExamAttemptApi
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.state.EventStateSubjects
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Coordinates question navigation, attempt status and timer for the exam screen.
 */
class ExamCardViewModel(
    private val examInteractor: ExamAttemptApi,
    savedStateHandle: SavedStateHandle
) : BaseCardPresenter<ExamCard>() {

    private var timerDisposable: Disposable? = null
    private var initialResult = 0
    private var resultPercent = 0
    private var startTimeMillis: Long = 0
    private var examStarted = false
    private var currentFragment: ScreenState? = null
    /**
     * Both required extras are read once at construction, and requireNotNull throws
     * IllegalArgumentException if either is absent, so the screen cannot start without them.
     */
    private val examCard: ExamCard =
        requireNotNull(savedStateHandle.get<ExamCard>("com.oblezo.extra_exam_card"))
    private val compositeId: CompositeId =
        requireNotNull(savedStateHandle.get<CompositeId>("com.oblezo.composite_id"))
    /**
     * Tags the opened, started and completed reports of one run; regenerateSessionId replaces it
     * after every submission so the next run reports under a new id.
     */
    private var sessionId = UUID.randomUUID().toString()
    private val sourceType =
        savedStateHandle.get<BaseActivity.NavigationDestination>("com.oblezo.source_type")
    /**
     * A BehaviorSubject, so a view that subscribes late still receives the latest screen state.
     */
    private val screenStateSubject = BehaviorSubject.create<ScreenState>()
    private val attemptsResultSubject = EventStateSubjects<AttemptsResult, ResultState>()
    private val attemptsSyncingSubject = BehaviorSubject.createDefault(false)
    private val attemptsSyncErrorSubject = BehaviorSubject.create<SyncState>()
    private val currentQuestionSubject = BehaviorSubject.create<TestItemQuestion>()
    private val checkingAnswersEnabledSubject = BehaviorSubject.createDefault(false)
    private val checkEnabledSubject = BehaviorSubject.createDefault(false)
    private val selectingAnswerEnabledSubject = BehaviorSubject.createDefault(true)
    private val allSelectedAnswersSubject =
        BehaviorSubject.createDefault<Set<TestAnswer>>(emptySet())
    private val containsManySelectedAnswersSubject = BehaviorSubject.createDefault(false)
    /**
     * The file preview and alert streams are PublishSubjects, so an event emitted while nothing is
     * subscribed is lost rather than replayed.
     */
    private val filePreviewIdSubject = PublishSubject.create<String>()
    private val filePreviewRetrySubject = PublishSubject.create<Any>()
    private val checkingAnswerRequestedSubject = PublishSubject.create<Any>()
    private val uncheckedAnswerSelectionAlertSubject = PublishSubject.create<Any>()
    private val filePreviewTitleSubject = PublishSubject.create<String>()
    private val testStepCounterSubject =
        BehaviorSubject.createDefault<TestStepCounter>(TestStepCounter.Unknown)
    private val timerStateSubject = BehaviorSubject.create<TimerState>()
    private val examQuestionModel = ExamQuestionModel()
    /**
     * Share of the card's questions answered so far, e.g. 7 counted answers of 10 questions gives
     * 0.7; a card with zero questions yields 0 instead of dividing by zero.
     */
    private val progressRatio: Float
        get() {
            val counters = getCounters()
            if (counters.totalQuestionCount == 0) {
                return 0f
            }
            return counters.userCorrectAnswers.toFloat() / counters.totalQuestionCount
        }
    /**
     * Whole seconds since onCardLoaded set startTimeMillis, truncated, e.g. 125400 ms gives "125".
     */
    private val spendedTimeSeconds: String
        get() {
            val result = System.currentTimeMillis() - startTimeMillis
            return TimeUnit.MILLISECONDS.toSeconds(result).toString()
        }

    /**
     * The order matters: the stop-lesson subscription exists before onCardLoaded starts the first
     * attempts load through showAttempts.
     */
    init {
        loadExamCard()
        observeStopLesson()
        onCardLoaded(examCard, disposables)
    }

    fun getCurrentFragment(): ScreenState? = currentFragment
    fun setCurrentFragment(currentFragment: ScreenState) {
        this.currentFragment = currentFragment
    }
    fun getCompositeId(): CompositeId = compositeId

    fun getCurrentCard(): ExamCard = examCard

    fun getTimeLeftSubject(): Observable<TimerState> {
        return timerStateSubject.hide()
    }

    fun getCheckEnabledSubject(): Observable<Boolean> {
        return checkEnabledSubject
    }

    fun getIncompleteSelectionSubject(): Observable<Any> =
        uncheckedAnswerSelectionAlertSubject

    fun getSelectingAnswerEnabledSubject(): Observable<Boolean> {
        return selectingAnswerEnabledSubject
    }

    fun getMultipleModeSubject(): Observable<Boolean> {
        return containsManySelectedAnswersSubject
    }

    fun getStepCounterSubject(): Observable<TestStepCounter> {
        return testStepCounterSubject
    }

    fun getCurrentQuestionSubject(): Observable<TestItemQuestion> {
        return currentQuestionSubject
    }

    /**
     * The user's count is filled in only when the question model reports isExhausted, otherwise 0;
     * with no card bound every counter is 0.
     */
    fun getCounters(): TestResultCounters {
        val card = this.card
        return if (card != null) {
            TestResultCounters(
                if (examQuestionModel.isExhausted) examQuestionModel.countAnswered() else 0,
                card.correctAnswersCount,
                card.questionCount
            )
        } else {
            TestResultCounters(0, 0, 0)
        }
    }

    fun getAttemptsErrorStateSubject(): Observable<ResultState> {
        // distinctUntilChanged drops a repeated state, so clearing an error twice emits None only
        // once.
        return attemptsResultSubject.event.hide().distinctUntilChanged()
    }

    fun getFilePreviewIdSubject(): PublishSubject<String> {
        return filePreviewIdSubject
    }

    fun getFilePreviewRetrySubject(): Observable<Any> {
        return filePreviewRetrySubject
    }

    fun getFilePreviewTitleSubject(): PublishSubject<String> {
        return filePreviewTitleSubject
    }

    fun getFilePreviewUrl(): String {
        return examInteractor.getFilePreviewUrl()
    }

    /**
     * combineLatest waits until all three sources have a value; the check flag and the selection
     * have defaults, so the first list appears with the first question. Each answer of the current
     * question becomes a TestAnswerState built fresh per emission.
     */
    fun getAnswerItemsSubject(): Observable<List<TestAnswerState>> {
        return Observable.combineLatest(
            getCurrentQuestionSubject(),
            checkingAnswersEnabledSubject,
            allSelectedAnswersSubject
        ) { question, showCorrect, selectedAnswer ->
            Triple(question, showCorrect, selectedAnswer)
        }.map { (question, showCorrect, selectedAnswer) ->
            question.answers.map {
                TestAnswerState(
                    question.questionType == TestItemQuestionType.TEXT,
                    it,
                    question.isMultiSelect
                ).also { answerState ->
                    if (showCorrect) {
                        answerState.state = if (selectedAnswer.contains(it)) {
                            if (answerState.answer.isCorrect) {
                                TestAnswerState.AnswerState.CORRECT
                            } else {
                                TestAnswerState.AnswerState.INCORRECT
                            }
                        } else {
                            TestAnswerState.AnswerState.NONE
                        }
                    } else {
                        answerState.setChecked(selectedAnswer.contains(it))
                    }
                }
            }
        }
    }

    fun getScreenState(): Observable<ScreenState> {
        return screenStateSubject
    }

    fun getAttemptsResultSubject(): Observable<AttemptsResult> {
        return attemptsResultSubject.data.hide().distinctUntilChanged()
    }

    fun getTimeLimitMillis(): Long {
        // Cards without a timer report a limit of 0.
        return if (examCard.hasTimer()) {
            examCard.timeLimit
        } else {
            0
        }
    }

    fun getCheckingAnswerRequestedSubject(): PublishSubject<Any> {
        return checkingAnswerRequestedSubject
    }

    fun getSyncState(): Observable<SyncState> {
        return attemptsSyncErrorSubject.hide().distinctUntilChanged()
    }

    //region External interaction
    fun selectAnswer(answer: TestAnswer?, index: Int) {
        // A null answer is ignored; otherwise the selection goes to the question model, whose
        // onItemChanged callback updates the selection subjects.
        if (answer != null) {
            examQuestionModel.dispatchEvent(ExamAnswerSelectedEvent(answer, index))
        }
    }

    fun clearAnswers() {
        examQuestionModel.processCurrent()
    }

    fun openFilePreview(fileId: String, fileName: String) {
        screenStateSubject.onNext(ScreenState.FilePreview(fileId, fileName))
    }

    fun setFilePreviewTitle(title: String?) {
        if (title != null) {
            filePreviewTitleSubject.onNext(title)
        }
    }

    fun clearAttemptsError() {
        attemptsResultSubject.failWith(ResultState.None)
    }

    fun clearSyncError() {
        attemptsSyncErrorSubject.onNext(SyncState.None)
    }

    fun retryFilePreview() {
        filePreviewRetrySubject.onNext(Any())
    }

    /**
     * The view shows loading while either the plain attempts load or a full sync is running.
     */
    fun observeLoadingAttempts(): Observable<Boolean> {
        return Observable.combineLatest(
            attemptsResultSubject.loading.hide(),
            attemptsSyncingSubject.hide(),
            BiFunction<Boolean, Boolean, Boolean>(Boolean::or)
        ).distinctUntilChanged()
    }

    /**
     * Runs the full sync, which can also reload the questions, while requestRetry only reloads the
     * attempts and shows the attempts screen.
     */
    fun restartAttempts() {
        syncAttempts()
    }

    fun requestRetry() {
        showAttempts()
    }
    //endregion

    fun onCardLoaded(card: ExamCard, disposables: CompositeDisposable) {
        bind(card, disposables)
        // Start of the time window reported as "Close Card - Time" in onDestroyEvent.
        startTimeMillis = System.currentTimeMillis()
        trackExamOpened(card)
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Exam Card " + card.label))
        trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Exam"),
            Pair.create("Open Card - Card Id", card.guid),
            Pair.create("Open Card - Source", sourceType?.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )
        // The listener is installed before the attempts are shown, so callbacks from the model
        // reach the subjects from the first question on.
        setupQuestionModel()
        showAttempts()
    }

    //region Internal logic
    private fun loadExamCard() {
        // Fetches a stored value for this card off the main thread and writes it into the card as
        // spent attempts; a failure leaves the card unchanged.
        val card = examCard
        examInteractor.getSavedRemainingTime(
            card.guid,
            card.postId,
            card.trainingId,
            card.taskId,
            card.trajectoryId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { spentAttempts ->
                    card.setSpentAttemptsByUser(spentAttempts)
                },
                {
                    // errors are ignored
                })
            .also { addDisposable(it) }
    }

    /**
     * Only for a stop lesson with both a trajectory and a stage id: each attempts success with no
     * attempts left marks the card state through interactor.setCardState.
     */
    private fun observeStopLesson() {
        val trajectoryId = examCard.trajectoryId
        if (trajectoryId != null) {
            val stageId = examCard.stageId
            if (stageId != null && examCard.isStopLesson) {
                getAttemptsResultSubject()
                    .ofType(AttemptsResult.Success::class.java)
                    .filter { !it.state.hasAttemptsLeft() }
                    .subscribe { interactor.setCardState(trajectoryId, stageId) }
                    .also { addDisposable(it) }
            }
        }
    }

    /**
     * Loads the attempt state and switches the screen to the attempts view without waiting for the
     * result.
     */
    private fun showAttempts() {
        subscribeAttempts(examCard.allAttempts)
        screenStateSubject.onNext(ScreenState.Attempts)
    }

    private fun subscribeAttempts(allAttempts: Int) {
        loadAttemptsResult(allAttempts)
            .doOnSubscribe {
                attemptsResultSubject.publish(AttemptsResult.None)
                attemptsResultSubject.failWith(ResultState.None)
                attemptsResultSubject.setLoading(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                attemptsResultSubject::publish
            ) { error -> attemptsResultSubject.failWith(ResultState.Error(error)) }
            .also { addDisposable(it) }
    }

    /**
     * Reloads the attempts and, if attempts are left, the exam questions.
     */
    private fun syncAttempts() {
        // An attempts failure reports SyncAttemptsError and ends the chain. A question load
        // failure reports SyncQuestionsError, and onErrorComplete turns it into an empty result,
        // so the attempts result that was already published stays on screen.
        loadAttemptsResult(examCard.allAttempts)
            .doOnError { attemptsSyncErrorSubject.onNext(SyncState.SyncAttemptsError) }
            .flatMapMaybe<ExamCard> { attemptsResult ->
                attemptsResultSubject.publish(attemptsResult)
                // Fresh questions are fetched only when the sync succeeded and spent attempts are
                // below the total; otherwise the chain completes empty and the model keeps its
                // questions.
                if (attemptsResult is AttemptsResult.Success && attemptsResult.state.hasAttemptsLeft()) {
                    examInteractor.getExamCard(examCard.guid)
                        .toMaybe()
                        .doOnError { attemptsSyncErrorSubject.onNext(SyncState.SyncQuestionsError) }
                        .onErrorComplete()
                } else {
                    Maybe.empty()
                }
            }
            .doOnSubscribe {
                // Clears the previous sync error and raises the syncing flag; doFinally lowers the
                // flag on success, error or disposal.
                attemptsSyncErrorSubject.onNext(SyncState.None)
                attemptsSyncingSubject.onNext(true)
            }
            .doFinally { attemptsSyncingSubject.onNext(false) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { card ->
                    updateCard(examCard, card)
                    // The new values are copied into the existing examCard, so every holder of
                    // that instance sees them before the model reloads its questions.
                    examQuestionModel.loadCard(examCard)
                },
                {
                    // errors are reported through doOnError
                })
            .also { addDisposable(it) }
    }

    /**
     * Copies the question items and the timer, limit and attempt fields in place; fields not
     * listed, such as the ids, keep their current values.
     */
    private fun updateCard(card: ExamCard, loadedCard: ExamCard): ExamCard {
        card.items = loadedCard.items
        card.setHasTimer(loadedCard.hasTimer())
        card.timeLimit = loadedCard.timeLimit
        card.questionsLimit = loadedCard.questionsLimit
        card.correctAnswersCount = loadedCard.correctAnswersCount
        card.isBanDisplayAnswers = loadedCard.isBanDisplayAnswers
        card.allAttempts = loadedCard.allAttempts
        return card
    }

    /**
     * The report sync must complete before the spent count is read, so the count includes the
     * reports just uploaded.
     */
    private fun loadAttemptsResult(allAttempts: Int): Single<AttemptsResult> {
        return syncSpentAttempts()
            .map { spentAttemptsSynced -> createAttemptsState(allAttempts, spentAttemptsSynced) }
            .flatMap(this::getBestExamResultForAttemptsStateIfNeeded)
    }

    private fun syncSpentAttempts(): Single<Int> {
        val card = examCard
        // Ids that are null are passed as empty lists, while the card guid is always sent.
        return examInteractor.syncReports(
            listOf(card.guid),
            listOfNotNull(card.postId),
            listOfNotNull(card.trainingId),
            listOfNotNull(card.taskId),
            listOfNotNull(card.trajectoryId),
            card.progressTimestamp
        ).andThen(
            examInteractor.getSpentAttemptsCount(
                card.guid,
                card.postId,
                card.trainingId,
                card.taskId,
                card.trajectoryId
            )
        )
    }

    /**
     * The cases are checked in order, for example 1 total and 0 spent gives ONLY_ONE_ATTEMPT; 3
     * and 0 gives FIRST_ATTEMPT_FROM_SEVERAL; 3 and 2 leaves 1, LAST_ATTEMPT; 3 and 1 leaves 2,
     * NEXT_ATTEMPT_FROM_SEVERAL. Any other mix, such as 1 and 1, 0 and 0, or 3 and 5, falls
     * through to NO_ATTEMPTS.
     */
    private fun createAttemptsState(allAttempts: Int, spentAttempts: Int): AttemptsState {
        val attemptsLeft = allAttempts - spentAttempts
        val state = when {
            allAttempts == 1 && spentAttempts == 0 -> AttemptPolicy.ONLY_ONE_ATTEMPT
            allAttempts > 1 && spentAttempts == 0 -> AttemptPolicy.FIRST_ATTEMPT_FROM_SEVERAL
            allAttempts > 1 && spentAttempts >= 1 && attemptsLeft == 1 -> AttemptPolicy.LAST_ATTEMPT
            allAttempts > 1 && spentAttempts >= 1 && attemptsLeft > 1 -> AttemptPolicy.NEXT_ATTEMPT_FROM_SEVERAL
            attemptsLeft == 0 -> AttemptPolicy.NO_ATTEMPTS
            else -> AttemptPolicy.NO_ATTEMPTS
        }
        return AttemptsState(state, allAttempts, spentAttempts)
    }

    private fun getBestExamResultForAttemptsStateIfNeeded(attemptsState: AttemptsState): Single<AttemptsResult> {
        // Only when no attempts remain is the stored best result read; the first
        // ReportExamCompleted supplies passed and total. Without one, or while attempts remain,
        // passed is 0 and total is the card's question count.
        return if (attemptsState.state == AttemptPolicy.NO_ATTEMPTS) {
            val card = examCard
            examInteractor.getSavedBestRemainingTime(
                card.guid,
                card.postId,
                card.trainingId,
                card.taskId,
                card.trajectoryId,
                card.progressTimestamp
            ).map<AttemptsResult> { reports ->
                val completed = reports.filterIsInstance<ReportExamCompleted>().firstOrNull()
                if (completed != null) {
                    AttemptsResult.Success(attemptsState, completed.completed, completed.total)
                } else {
                    AttemptsResult.Success(attemptsState, 0, card.questionCount)
                }
            }
        } else {
            Single.just<AttemptsResult>(
                AttemptsResult.Success(attemptsState, 0, examCard.questionCount)
            )
        }
    }

    private fun setupQuestionModel() {
        examQuestionModel.setListener(object :
            ListCursor.CursorListener<TestItemQuestion, TestItemResult, TestItemState> {

            // Fires once the cursor is exhausted: the countdown starts only for timed cards, and
            // the started report sets examStarted.
            override fun onExhausted() {
                if (getCurrentCard().hasTimer()) {
                    startTimer(getCurrentCard().timeLimit)
                }
                trackExamStarted(getCurrentCard())
            }

            // The end of the question list: the timer stops, the step counter resets, the results
            // screen shows, and the results are saved under the current session id before that id
            // is replaced.
            override fun onListChanged(results: List<TestItemResult>) {
                stopTimer()
                testStepCounterSubject.onNext(TestStepCounter.Unknown)
                screenStateSubject.onNext(ScreenState.Results)
                submitResults(results)
                regenerateSessionId()
            }

            override fun onItemChanged(state: TestItemState, position: Int, count: Int) {
                testStepCounterSubject.onNext(TestStepCounter.StepCounter(position, count))
                // PREPARED resets everything for a new question and enables selection. NO_SELECTED
                // clears the selection and disables checking. SELECTION publishes the chosen
                // answers and enables checking. CHECKING shows correctness and locks selection.
                when (state.selectionState) {
                    TestItemState.SelectionState.PREPARED -> {
                        screenStateSubject.onNext(ScreenState.SelectAnswer)
                        val question = state.question
                        allSelectedAnswersSubject.onNext(emptySet())
                        checkingAnswersEnabledSubject.onNext(false)
                        currentQuestionSubject.onNext(question)
                        containsManySelectedAnswersSubject.onNext(question.isMultiSelect)
                        checkEnabledSubject.onNext(false)
                        selectingAnswerEnabledSubject.onNext(true)
                    }
                    TestItemState.SelectionState.NO_SELECTED -> {
                        allSelectedAnswersSubject.onNext(emptySet())
                        checkEnabledSubject.onNext(false)
                    }
                    TestItemState.SelectionState.SELECTION -> {
                        val selectedAnswers = state.selectedOptions.asSequence().map { it.answer }.toSet()
                        allSelectedAnswersSubject.onNext(selectedAnswers)
                        checkEnabledSubject.onNext(true)
                    }
                    TestItemState.SelectionState.CHECKING -> {
                        val selectedAnswers = state.selectedOptions.asSequence().map { it.answer }.toSet()
                        allSelectedAnswersSubject.onNext(selectedAnswers)
                        checkingAnswersEnabledSubject.onNext(true)
                        selectingAnswerEnabledSubject.onNext(false)
                        // a multi-select question was checked with fewer answers than it has correct ones
                        if (state.question.isMultiSelect &&
                            state.question.correctAnswerCount > selectedAnswers.size
                        ) {
                            uncheckedAnswerSelectionAlertSubject.onNext(Any())
                        }
                    }
                }
            }
        })
    }

    /**
     * A previous countdown is disposed first, so at most one timer drives timerStateSubject.
     */
    private fun startTimer(timeLimit: Long) {
        timerDisposable?.dispose()
        val seconds = timeLimit.coerceIn(0L, Long.MAX_VALUE)
        // Emits ticks 0 through seconds, one per second with no initial delay. With timeLimit 90
        // that is 91 states counting 90 down to 0, progress going from 1.0 to 0.0, and isExpiring
        // set below 60 seconds.
        timerDisposable = Observable.intervalRange(
            0L, seconds + 1L, 0L, 1L, TimeUnit.SECONDS, Schedulers.computation()
        )
            .map { tick ->
                val secondsLeft = seconds - tick
                TimerState(secondsLeft, secondsLeft.toDouble() / seconds, secondsLeft < 60L)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                stopTimer()
                screenStateSubject.onNext(ScreenState.TimeResults)
                submitResults(examQuestionModel.values)
                regenerateSessionId()
            }
            .subscribe(timerStateSubject::onNext)
            .also { addDisposable(it) }
    }

    /**
     * Only TestItemResultV2 entries become report answers; other result types are dropped. Without
     * a bound card nothing is saved and examStarted stays set.
     */
    private fun submitResults(results: List<TestItemResult>) {
        val answers = results.asSequence()
            .filterIsInstance<TestItemResultV2>()
            .map { ReportExamSpecial.ReportExamAnswer(it.questionId, it.answersIds.toMutableList()) }
            .toList()
        val card = this.card
        if (card != null) {
            saveReport(
                reportFactory.createExamCompleted(
                    card.toReportIdentityParams(), System.currentTimeMillis(), false,
                    answers, card.isStopLesson, sessionId
                )
            )
            // Cleared so that onDestroyEvent does not submit this run a second time.
            examStarted = false
        }
    }

    private fun trackExamOpened(examCard: ExamCard) {
        saveReport(
            reportFactory.createExamOpened(
                examCard.toReportIdentityParams(), System.currentTimeMillis(), false, sessionId
            )
        )
    }

    private fun trackExamStarted(examCard: ExamCard) {
        saveReport(
            reportFactory.createExamStarted(
                examCard.toReportIdentityParams(), System.currentTimeMillis(), false, sessionId,
                examCard.isStopLesson
            )
        )
        examStarted = true
    }

    private fun stopTimer() {
        timerDisposable?.dispose()
        // Re-emits the last countdown value with stopAnimation set; if the timer never ticked,
        // nothing is emitted.
        timerStateSubject.value?.let {
            timerStateSubject.onNext(it.copy(stopAnimation = true))
        }
    }

    private fun regenerateSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * A started exam that was never submitted is reported as completed with an empty answer list
     * before the close analytics run; the base class cleanup comes last.
     */
    override fun onDestroyEvent(source: LifecycleOwner) {
        if (card?.trainingId != null) {
            interactor.openCertificates()
        }
        if (examStarted) {
            submitResults(emptyList())
        }
        // For example, a progress ratio of 0.7 gives 70, truncated toward zero.
        resultPercent = (progressRatio * 100).toInt()
        trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Exam"),
            Pair.create("Close Card - Card Id", card?.guid),
            Pair.create("Close Card - Source", sourceType?.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", resultPercent.toString()),
            Pair.create("Close Card - Time", spendedTimeSeconds)
        )
        super.onDestroyEvent(source)
    }

    //endregion

    //region Nested
    data class TestResultCounters(
            val userCorrectAnswers: Int,
            val limitCorrectAnswers: Int,
            val totalQuestionCount: Int
    )

    /**
     * seconds is the time remaining, progress is that time as a fraction of the limit, and
     * isExpiring marks the last minute.
     */
    data class TimerState(
        val seconds: Long,
        val progress: Double,
        val isExpiring: Boolean,
        val stopAnimation: Boolean = false
    )

    sealed class ScreenState {
        data object Attempts : ScreenState()
        data class FilePreview(val fileId: String, val fileName: String) : ScreenState()
        data object Results : ScreenState()
        data object SelectAnswer : ScreenState()
        data object TimeResults : ScreenState()
    }

    data class AttemptsState(
        val state: AttemptPolicy,
        val allAttempts: Int,
        val spentAttempts: Int
    ) {
        /**
         * For example, 3 total with 3 spent gives false; a spent count above the total also gives
         * false.
         */
        fun hasAttemptsLeft(): Boolean {
            return spentAttempts < allAttempts
        }
    }

    sealed class AttemptsResult {
        data object None : AttemptsResult()
        data class Success(
            val state: AttemptsState,
            val passed: Int,
            val total: Int
        ) : AttemptsResult()
    }

    /**
     * The error carries the throwable from the attempts load; None clears it.
     */
    sealed class ResultState {
        data class Error(val throwable: Throwable) : ResultState()
        data object None : ResultState()
    }

    /**
     * Tells the view which step of syncAttempts failed, the attempts count or the question reload;
     * None means no error.
     */
    sealed class SyncState {
        data object None : SyncState()
        data object SyncAttemptsError : SyncState()
        data object SyncQuestionsError : SyncState()
    }
    //endregion

    companion object

    /**
     * Builds the view model from the saved state handle, passing the shared exam interactor
     * through unchanged.
     */
    class ExamCardViewModelFactory(private val examInteractor: ExamAttemptApi): PresenterFactory {

            override fun createPresenter(
                handle: SavedStateHandle
            ): ExamCardViewModel {
                return ExamCardViewModel(examInteractor, handle)
            }

        }


}
