/*
 * Runs a test card screen: it reads the card and its composite id from saved state, and after a
 * one-time bind it loads the card from the repository and feeds it to a QuestionPresenter that
 * walks the questions. That presenter reports each question's state through a cursor listener,
 * which pushes values into BehaviorSubjects and PublishSubjects that the view reads as
 * Observables. When the presenter reports its list of results, the screen moves to the results
 * step and saves a completed report. bind must run before loadCard, since loadCard and the reports
 * read the bound card. Opening and closing also save a report and send analytics events.
 */
package app.test

import android.util.Pair
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.common.TestAnswer
import com.oblezo.domain.entity.cards.common.TestItemQuestion
import com.oblezo.domain.entity.cards.common.TestItemQuestionType
import com.oblezo.domain.entity.cards.common.TestItemResult
import com.oblezo.domain.entity.cards.common.TestItemResultV1
import com.oblezo.domain.entity.cards.common.TestItemResultV1Multiselect
import com.oblezo.domain.entity.cards.common.TestItemResultV2
import com.oblezo.domain.entity.cards.common.TestStepCounter
import com.oblezo.domain.entity.reports.ReportTestAnswer
import app.exam.ExamAnswerSelectedEvent
import app.exam.TestAnswerState
import app.exam.TestItemState
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import io.reactivex.Observable
import app.util2.toReportIdentityParams
import card.repository.CardRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.SavedStateHandle
import io.reactivex.schedulers.Schedulers
import app.ui.selection.ListCursor
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Presenter for one TestCard; the values it needs at construction come only from the
 * SavedStateHandle, not from bind.
 */
class TestCardViewModel(
    private val cardRepository: CardRepository,
    savedStateHandle: SavedStateHandle,
) : BaseCardPresenter<TestCard>() {

    companion object

    /**
     * Lets the shared presenter code build this class from a handle it supplies, with the
     * repository fixed at factory creation.
     */
    class Factory(private val cardRepository: CardRepository) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle) = TestCardViewModel(cardRepository, handle)
    }

    /**
     * requireNotNull throws IllegalArgumentException when the handle lacks this key, so
     * construction fails without a card.
     */
    private val testCard: TestCard = requireNotNull(savedStateHandle.get<TestCard>("com.oblezo.extra_test_card"))
    private val compositeId: CompositeId = requireNotNull(savedStateHandle.get<CompositeId>("com.oblezo.composite_id"))
    /**
     * Optional; when absent, the "Source" analytics values are sent as null.
     */
    private val sourceType: BaseActivity.NavigationDestination? = savedStateHandle.get<BaseActivity.NavigationDestination>(
        "com.oblezo.source_type",
    )

    /**
     * Sent as a string in both the open and close analytics events.
     */
    private var initialResult = 0
    /**
     * Set only in onDestroyEvent, from scoreFraction.
     */
    private var resultPercent: Int = 0

    /**
     * Set when bind runs; elapsedSeconds measures from it for the close event.
     */
    private var openedAtMillis: Long = 0L

    private val loadingSubject = BehaviorSubject.createDefault(false)
    /**
     * distinctUntilChanged keeps repeated true or false values from reaching observers, and hide
     * keeps callers from casting back to the subject.
     */
    private val loading = loadingSubject.hide().distinctUntilChanged()

    sealed class SyncState {
        data object None : SyncState()
        data object SyncQuestionsError : SyncState()
    }

    private val syncStateSubject = BehaviorSubject.create<SyncState>()
    /**
     * Has no initial value, so observers see nothing until loadCard subscribes or retryQuestion
     * emits None.
     */
    private val syncState = syncStateSubject.hide().distinctUntilChanged()

    /**
     * Has no default, so observers get no step until the first question is prepared or results
     * arrive.
     */
    private val stepSubject = BehaviorSubject.create<TestStep>()

    /**
     * The question has no default, so answerItems emits nothing until the first PREPARED state.
     */
    private val questionSubject = BehaviorSubject.create<TestItemQuestion>()
    private val checkingSubject = BehaviorSubject.createDefault(false)
    private val answerEnabledSubject = BehaviorSubject.createDefault(true)
    private val submitEnabledSubject = BehaviorSubject.createDefault(true)
    private val selectedAnswersSubject = BehaviorSubject.createDefault(emptySet<TestAnswer>())
    private val showCorrectSubject = BehaviorSubject.createDefault(false)

    /**
     * PublishSubjects replay nothing, so events sent before the view subscribes are lost.
     */
    private val titleSubject = PublishSubject.create<String>()
    private val retrySubject = PublishSubject.create<Any>()
    private val dismissSubject = PublishSubject.create<Any>()
    private val incompleteAnswerSubject = PublishSubject.create<Any>()
    private val feedbackSubject = PublishSubject.create<String>()

    /**
     * Starts as Unknown, holds the question index and count while questions run, and goes back to
     * Unknown on results.
     */
    private val stepCounterSubject = BehaviorSubject.createDefault<TestStepCounter>(TestStepCounter.Unknown)

    private val resultsRecorder = QuestionPresenter()

    enum class TestStep {
        SELECT_ANSWER,
        CORRECT_ANSWER,
        RESULTS,
    }

    /**
     * Returns (0, 0) before bind; otherwise it pairs the presenter's answered count with the
     * card's question count.
     */
    fun getAnsweredProgress(): Pair<Int, Int> {
        val testCard = card ?: return Pair(0, 0)
        return Pair(resultsRecorder.countAnswered(), testCard.questionCount)
    }

    fun retryQuestion() {
        syncStateSubject.onNext(SyncState.None)
    }

    fun requestRetry() {
        retrySubject.onNext(Any())
    }

    /**
     * Each read builds a new chain. combineLatest waits for a question, then re-maps on any change
     * of question, checking flag or selection. The flag named showCorrect comes from
     * checkingEvents. Example: answers A (correct) and B (wrong), with {B} selected. While
     * checking, A gets NONE and B gets INCORRECT. Before checking, only B has isChecked set.
     */
    val answerItems: Observable<List<TestAnswerState>> get() {
        val sourceQuestion = questionEvents
        val isShowCorrectAnswer = checkingEvents
        val selectedAnswersSubject = selectedAnswersSubject
        return Observable.combineLatest(
            sourceQuestion,
            isShowCorrectAnswer,
            selectedAnswersSubject,
            { question: TestItemQuestion, showCorrect: Boolean, selectedAnswer: Set<TestAnswer> ->
                Triple(question, showCorrect, selectedAnswer)
            },
        )
            .map { (question: TestItemQuestion, showCorrect: Boolean, selectedAnswer: Set<TestAnswer>) ->
                question.answers.map { answer ->
                    TestAnswerState(
                        question.questionType == TestItemQuestionType.TEXT,
                        answer,
                        question.isMultiSelect,
                    ).apply {
                        // In checking mode only selected answers are marked, so a correct answer
                        // the user missed still shows NONE.
                        if (showCorrect) {
                            state =
                                if (selectedAnswer.contains(answer)) {
                                    if (this.answer.isCorrect) {
                                        TestAnswerState.AnswerState.CORRECT
                                    } else {
                                        TestAnswerState.AnswerState.INCORRECT
                                    }
                                } else {
                                    TestAnswerState.AnswerState.NONE
                                }
                        } else {
                            isChecked = selectedAnswer.contains(answer)
                        }
                    }
                }
            }
    }

    fun getCompositeId(): CompositeId = compositeId

    /**
     * A question's attached file was tapped: the hub opens it in the file viewer.
     */
    fun openFilePreview(fileId: String, fileName: String) {
        // Forwards to the base class's interactor along with this card's composite id.
        interactor.openFile(fileId, fileName, compositeId)
    }

    /**
     * These getters hand out the subjects typed as Observable; only incompleteAnswerEvents and the
     * loading and sync streams are wrapped with hide.
     */
    val stepEvents: Observable<TestStep> get() {
        return stepSubject
    }

    val dismissEvents: Observable<Any> get() {
        return dismissSubject
    }

    val retryEvents: Observable<Any> get() {
        return retrySubject
    }

    val feedbackEvents: Observable<String> get() {
        return feedbackSubject
    }

    val questionEvents: Observable<TestItemQuestion> get() {
        return questionSubject
    }

    val showCorrectEvents: Observable<Boolean> get() {
        return showCorrectSubject
    }

    val checkingEvents: Observable<Boolean> get() {
        return checkingSubject
    }

    val stepCounterEvents: Observable<TestStepCounter> get() {
        return stepCounterSubject
    }

    fun getTestCard(): TestCard = testCard

    val syncStateEvents: Observable<SyncState> get() {
        return syncState
    }

    /**
     * The answered share of questions, e.g. 3 answered of 4 gives 0.75. The zero check returns 0
     * where 0 / 0f would give NaN.
     */
    val scoreFraction: Float get() {
        val progress = getAnsweredProgress()
        val questionsAnswered = progress.first
        val questionsCount = progress.second
        return if (questionsCount != 0) {
            questionsAnswered / questionsCount.toFloat()
        } else {
            0f
        }
    }

    val loadingEvents: Observable<Boolean> get() {
        return loading
    }

    val titleEvents: Observable<String> get() {
        return titleSubject
    }

    val submitEnabledEvents: Observable<Boolean> get() {
        return submitEnabledSubject
    }

    val answerEnabledEvents: Observable<Boolean> get() {
        return answerEnabledSubject
    }

    /**
     * A null answer is ignored; otherwise the answer and its list position go to the presenter as
     * a selection event.
     */
    fun selectAnswer(answer: TestAnswer?, position: Int) {
        if (answer != null) {
            resultsRecorder.dispatchEvent(ExamAnswerSelectedEvent(answer, position))
        }
    }

    fun clearAnswers() {
        resultsRecorder.processCurrent()
    }

    /**
     * Truncates to whole seconds, e.g. 90,500 ms since bind gives "90".
     */
    private fun elapsedSeconds(): String {
        return TimeUnit.MILLISECONDS
            .toSeconds(System.currentTimeMillis() - openedAtMillis).toString()
    }

    override fun bind(card: TestCard?, compositeDisposable: CompositeDisposable) {
        if (this.card != null) {
            // bind only once
            return
        }

        super.bind(card, compositeDisposable)

        openedAtMillis = System.currentTimeMillis()

        // Uses card!! on the value stored by super.bind, so it throws if super.bind left card
        // null.
        saveReport(reportFactory.createTestOpened(this.card!!.toReportIdentityParams(), System.currentTimeMillis(), false))

        // analytics: screen loaded
        trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Test Card ${card?.label}"),
        )

        trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Test"),
            Pair.create("Open Card - Card Id", card?.guid),
            Pair.create("Open Card - Source", sourceType?.name),
            Pair.create("Open Card - Initial Result", "$initialResult"),
        )

        // The listener is attached before loadCard so that states the presenter produces once the
        // card loads reach these subjects.
        resultsRecorder.setListener(
            object : ListCursor.CursorListener<TestItemQuestion, TestItemResult, TestItemState> {

                override fun onItemChanged(
                    state: TestItemState,
                    index: Int,
                    count: Int,
                ) {
                    // Each change republishes the step counter with the presenter's index and
                    // count.
                    stepCounterSubject.onNext(TestStepCounter.StepCounter(index, count))
                    // NO_SELECTED clears the selection and turns answering off.
                    if (state.selectionState === TestItemState.SelectionState.NO_SELECTED) {
                        selectedAnswersSubject.onNext(emptySet())
                        answerEnabledSubject.onNext(false)
                    } else if (state.selectionState === TestItemState.SelectionState.PREPARED) {
                        // PREPARED starts a new question. Selection and checking are reset before
                        // the question is emitted, so combineLatest in answerItems pairs the new
                        // question with a clean state.
                        stepSubject.onNext(TestStep.SELECT_ANSWER)

                        val question = state.question
                        selectedAnswersSubject.onNext(emptySet())
                        checkingSubject.onNext(false)
                        questionSubject.onNext(question)
                        // showCorrectEvents carries whether the question is multi-select.
                        showCorrectSubject.onNext(question.isMultiSelect)
                        answerEnabledSubject.onNext(false)
                        submitEnabledSubject.onNext(true)
                    } else if (state.selectionState === TestItemState.SelectionState.SELECTION) {
                        // SELECTION republishes the chosen answers and turns answering on.
                        val selected = state.selectedOptions.asSequence()
                            .map { it.answer }
                            .toSet()
                        selectedAnswersSubject.onNext(selected)
                        answerEnabledSubject.onNext(true)
                    } else if (state.selectionState === TestItemState.SelectionState.CHECKING) {
                        // CHECKING freezes the selection for display and turns submit off.
                        val selected = state.selectedOptions.asSequence()
                            .map { it.answer }
                            .toSet()

                        selectedAnswersSubject.onNext(selected)
                        checkingSubject.onNext(true)
                        submitEnabledSubject.onNext(false)

                        // Multi-select with fewer picks than correct answers raises a warning,
                        // e.g. 3 correct answers but 2 selected.
                        if (state.question.isMultiSelect && state.question.correctAnswerCount > selected.size) {
                            incompleteAnswerSubject.onNext(Any())
                        }
                    }
                }

                override fun onExhausted() {
                }

                // The finished result list switches to the results step, clears the counter and
                // saves the report.
                override fun onListChanged(results: List<TestItemResult>) {
                    stepSubject.onNext(TestStep.RESULTS)
                    stepCounterSubject.onNext(TestStepCounter.Unknown)
                    sendReport(results)
                }
            },
        )

        loadCard()
    }

    /**
     * Converts each result to its report form and records its version by index: V1 keeps its
     * answer, V2 becomes a ReportTestAnswer, and V1Multiselect becomes a bracketed string such as
     * "[a, b]". joinToString uses no limit, so nothing is cut off.
     */
    private fun sendReport(results: List<TestItemResult>) {
        val resultsArray = arrayOfNulls<Any>(results.size)
        val resultsVersions = IntArray(results.size)
        results.mapIndexed { index, result ->
            val modResult = when (result) {
                is TestItemResultV1 -> {
                    resultsVersions[index] = 1
                    result.answer
                }

                is TestItemResultV2 -> {
                    resultsVersions[index] = 2
                    ReportTestAnswer(result.questionId, result.answersIds.toMutableList())
                }

                is TestItemResultV1Multiselect -> {
                    resultsVersions[index] = 1
                    result.answers.joinToString(", ", "[", "]", truncated = "")
                }
            }
            resultsArray[index] = modResult
        }

        // the highest version is reported; a version differing from an already set one marks mixed versions
        var version = 0
        // Example: versions [1, 2, 1] end with version 2 and sameVersions false. [2, 2] gives 2
        // and true. An empty list gives version 0 and true.
        var sameVersions = true
        for (resultVersion in resultsVersions) {
            if (version != 0 && version != resultVersion) {
                sameVersions = false
            }
            if (version < resultVersion) {
                version = resultVersion
            }
        }

        // Mixed versions save no report and only log.
        if (sameVersions) {
            card?.let {
                // requireNoNulls throws if any entry of the array is null.
                saveReport(
                    reportFactory.createTestCompleted(
                        it.toReportIdentityParams(),
                        version,
                        System.currentTimeMillis(),
                        false,
                        resultsArray.requireNoNulls(),
                    ),
                )
            }
        } else {
            Timber.d("sendReport: different results versions in test card %s", card?.guid)
        }
    }

    /**
     * Null feedback is dropped.
     */
    fun showFeedback(s: String?) {
        if (s != null) {
            feedbackSubject.onNext(s)
        }
    }

    fun reloadCard() {
        loadCard()
    }

    val incompleteAnswerEvents: Observable<Any> get() {
        return incompleteAnswerSubject.hide()
    }

    fun loadCard() {
        // Throws NullPointerException if called before bind. The card is requested by guid alone.
        // An empty list (first throws NoSuchElementException) or a card that is not a TestCard
        // (IllegalStateException) both end in the error path. Repository work is subscribed on the
        // io scheduler, and the loaded card is handled on the main thread.
        addDisposable(
            cardRepository.loadCards(listOf(card!!.guid))
                .map { it.first() as? TestCard ?: throw IllegalStateException() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Each attempt clears any earlier error and turns the loading flag on.
                    syncStateSubject.onNext(SyncState.None)
                    loadingSubject.onNext(true)
                }
                .doFinally {
                    // doFinally turns loading off after both success and error.
                    loadingSubject.onNext(false)
                }
                .doOnError {
                    // The view learns of load failures only through this state; retryQuestion sets
                    // it back to None.
                    syncStateSubject.onNext(SyncState.SyncQuestionsError)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { card: TestCard ->
                        resultsRecorder.loadCard(card)
                    },
                    {
                        // errors are reported through the sync state
                    },
                ),
        )
    }

    /**
     * Finishing a card that belongs to a training shows task completion, if an interactor is
     * present.
     */
    override fun onDestroyEvent(source: LifecycleOwner) {
        val trainingId = card?.trainingId
        if (trainingId != null) {
            interactor?.showTaskComplete()
        }

        // Truncates toward zero, e.g. 2 of 3 answered gives 66.
        resultPercent = (scoreFraction * 100).toInt()
        trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Test"),
            Pair.create("Close Card - Card Id", card?.guid),
            Pair.create("Close Card - Source", sourceType?.name),
            Pair.create("Close Card - Initial Result", "$initialResult"),
            Pair.create("Close Card - Result", "$resultPercent"),
            Pair.create("Close Card - Time", elapsedSeconds()),
        )

        super.onDestroyEvent(source)
    }
}
