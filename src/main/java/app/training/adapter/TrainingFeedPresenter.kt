/*
 * Turns each TrainingItem pushed into itemsSubject into three flows. One calls syncIds and saves
 * the result as a TrainingProgress, one calls syncIds again and checks for a full score, and one
 * calls saveProgressFor on the task. The last two are joined with combineLatest into a
 * TrainingFinishCardState held in gradeStateSubject. Subscriptions start in init on the io
 * scheduler, are registered with addDisposable, and send errors to the BasePresenter errorHandler.
 */
package app.training.adapter

import app.content.FeedRepository
import app.content.TrainingInteractor
import app.reports.sync.ReportsInteractor
import app.state.StateSubjects
import valvinix.TrainingFinishCardState
import app.util.Logger
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.progress.TrainingProgress
import com.oblezo.domain.entity.training.ValviNixItem
import com.oblezo.domain.entity.training.TrainingItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TrainingFeedPresenter(
    private val feedInteractor: FeedRepository,
    private val trainingInteractor: TrainingInteractor,
    private val reportsInteractor: ReportsInteractor
) : BasePresenter() {

    private val itemsSubject = BehaviorSubject.create<TrainingItem>()
    private val items: Observable<TrainingItem> = itemsSubject.hide()

    /**
     * flatMap subscribes to each item's flow as it arrives, so several items can be in progress at
     * once and their results may interleave.
     */
    private val progressStream: Completable = items
        .flatMap(this::startTrainingFlow)
        .flatMapCompletable(this::recordProgress)

    private val cardsSubject = StateSubjects<List<ValviNixItem>>()

    private val completionFlow: Observable<Boolean> = items
        .flatMap(this::trackCompletion)

    private val saveFlow: Observable<Int> = items
        .flatMap(this::saveTrainingItem)

    /**
     * Starts with a default state, so finishState subscribers get a value at once;
     * distinctUntilChanged then drops any state equal to the previous one.
     */
    private val gradeStateSubject = BehaviorSubject.createDefault(TrainingFinishCardState())
    private val finishState = gradeStateSubject.hide()
        .distinctUntilChanged()
        .doOnNext { Logger.d("finishState: ${it.grade}") }
        .doOnDispose { Logger.d("finishState disposed: ") }

    init {
        // A failing item is reported and skipped, so later items still record progress.
        addDisposable(progressStream
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                ::onLoadComplete,
                ::handleLoadError
            )
        )

        // combineLatest waits until saveFlow and completionFlow have each emitted once, then emits
        // on every new value from either. An error from saveProgressFor is not recovered, so it
        // ends this subscription.
        addDisposable(Observable.combineLatest(
            saveFlow, completionFlow, BiFunction { grade: Int, isComplete: Boolean -> toGradeState(grade, isComplete) })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(gradeStateSubject::onNext, ::handleLoadError))
    }

    private fun onLoadComplete() {}

    private fun handleLoadError(e: Throwable) { errorHandler.onError(e) }

    /**
     * The argument order swaps: grade 80 with isComplete false becomes
     * TrainingFinishCardState(false, 80).
     */
    private fun toGradeState(grade: Int, isComplete: Boolean) = TrainingFinishCardState(isComplete, grade)

    /**
     * Only exactly 100 counts as complete: 100 gives true, 99 gives false.
     */
    private fun isFullScore(it: Int): Boolean = it == 100

    private fun trackCompletion(item: TrainingItem): Observable<Boolean> = trainingInteractor
        .syncIds(item.taskId, item.guid, item.cards)
            .map(::isFullScore)
            .toObservable()
            .doOnError(::handleLoadError)
            .onErrorResumeNext(Observable.empty<Boolean>())
            .subscribeOn(Schedulers.io())

    private fun startTrainingFlow(training: TrainingItem): Observable<TrainingProgress> = trainingInteractor
        .syncIds(training.taskId, training.guid, training.cards)
            .map { buildProgress(training, it) }
            .toObservable()
            .doOnError(::handleLoadError)
            .onErrorResumeNext(Observable.empty<TrainingProgress>())

    private fun buildProgress(item: TrainingItem, it: Int): TrainingProgress {
        return TrainingProgress(item.guid, item.taskId, it)
    }

    private fun recordProgress(it: TrainingProgress): Completable =
        trainingInteractor.saveProgress(it).doOnError(::handleLoadError).onErrorComplete()

    private fun saveTrainingItem(item: TrainingItem): Observable<Int> =
        trainingInteractor.saveProgressFor(item.taskId, item).subscribeOn(Schedulers.io())

}
