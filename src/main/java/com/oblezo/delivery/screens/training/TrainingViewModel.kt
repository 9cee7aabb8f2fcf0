package com.oblezo.delivery.screens.training

import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import app.content.FavoriteService
import app.content.FeedRepository
import app.content.ShareContentPresenter
import app.content.ShareRepository
import app.content.TrainingInteractor
import app.content.error.ContentErrorCode
import app.delivery.events.AudioStateEvent
import app.reports.sync.ReportsInteractor
import app.util2.SelectionTracker
import app.util2.toCompositeId
import app.util2.toReportIdentityParams
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.FavoriteActions
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.delivery.common.android.ShareController
import com.oblezo.delivery.common.android.SkillcupViewModel
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.ShareContentRequest
import com.oblezo.domain.entity.ShareState
import com.oblezo.domain.entity.basic.FavoriteState
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.progress.TrainingProgress
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.training.ValviNixItem
import html.text.NotificationType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import valvinix.TrainingFinishCardState

/**
 * The start page of a standalone training (ValviNixFragment) reads the same view model as the
 * player: both ask the player fragment's store for it.
 */
typealias ValviNixViewModel = TrainingViewModel

/**
 * One training being taken (the player TrainingFragment, its start page, card list and the cards
 * opened from it): the training from the player's arguments, its cards (fetched into the card
 * table, then read with the training's links), each card's state from the user's completed
 * reports (a card opens once the one before it is completed), the progress (the share of completed
 * cards, saved for the training and reported with the training's opened, completed and graded
 * reports), the finish card and the move from card to card.
 */
class TrainingViewModel(
    private val trainingInteractor: TrainingInteractor,
    private val feedRepository: FeedRepository,
    private val reportsInteractor: ReportsInteractor,
    private val favoriteService: FavoriteService?,
    private val shareRepository: ShareRepository,
    savedStateHandle: SavedStateHandle,
) : SkillcupViewModel(), TrainingItemNavigator, FavoriteActions, ShareController {

    private val item: TrainingItem = requireNotNull(savedStateHandle.get<TrainingItem>(KEY_TRAINING_ITEM))
    private val estimationTime: Int? = savedStateHandle.get<Int>(KEY_ESTIMATION_TIME)

    private val trainingSubject = BehaviorSubject.createDefault(item)
    private val startedSubject = PublishSubject.create<Unit>()
    private val readySubject = PublishSubject.create<Unit>()
    private val cardEvents = PublishSubject.create<ListEntry>()
    private val scrollEvents = PublishSubject.create<ScrollEvent>()
    private val cardsSubject = BehaviorSubject.create<List<ValviNixItem>>()
    private val cardsLoading = BehaviorSubject.createDefault(false)
    private val cardsErrors = PublishSubject.create<Throwable>()
    private val gradeSubject = BehaviorSubject.createDefault(NOT_GRADED)
    private val progressSubject = BehaviorSubject.createDefault(item.progress)
    private val progressValues = io.reactivex.subjects.BehaviorSubject.createDefault(item.progress)
    private val selectionTracker = SelectionTracker()
    private val shareDebouncer = ShareContentPresenter(shareRepository, disposables, 500, Schedulers.io())

    private var cardsDisposable: io.reactivex.disposables.Disposable? = null
    private var openedReported = false
    private var completedReported = item.progress >= FULL
    private var cardsRendered = false
    private var currentPage = 0

    val trainingFlow: Observable<TrainingItem> = trainingSubject.hide()
    val startedFlow: Observable<Unit> = startedSubject.hide()
    val readyFlow: Observable<Unit> = readySubject.hide()
    val cardEventFlow: Observable<ListEntry> = cardEvents.hide()

    init {
        loadCards()
        observeProgress()
    }

    fun trainingItemFlow(): Observable<TrainingItem> = trainingFlow

    fun currentItemId(): CompositeId = item.toCompositeId()

    /** The training whose information the info item shows. */
    fun currentInfo(): TrainingItem? = trainingSubject.value

    fun trainingItemInfo() {
        cardEvents.onNext(EstimationEntry(item, estimationTime))
    }

    // ---- the start page ----

    /** The training's progress in percent: the stored one, or the share of completed cards once it is higher. */
    fun progress(): Observable<Int> = progressSubject.hide()

    fun onStartClick() {
        startedSubject.onNext(Unit)
    }

    fun onCoverClick() {
        item.image?.let { dataRepository.openImage(it) }
    }

    fun onHashtagClick(hashtag: String) {
        dataRepository.openMedia(NotificationType.TRAINING, hashtag)
    }

    // ---- the cards ----

    fun getCardsState(): Observable<List<ValviNixItem>> = cardsSubject.hide()

    fun getCardsLoadingFlow(): Observable<Boolean> = cardsLoading.hide()

    fun getCardsErrorFlow(): Observable<Throwable> = cardsErrors.hide()

    fun getScrollToItemEvents(): Observable<ScrollEvent> = scrollEvents.hide()

    fun setCardsRendered(rendered: Boolean) {
        cardsRendered = rendered
    }

    fun setCurrentPage(position: Int) {
        currentPage = position
    }

    fun selectionSource(): SelectionTracker = selectionTracker

    fun onScrollIdle() {
    }

    /** The card at the position has just become available: the list scrolls to it. */
    fun onValviNixReady(position: Int) {
        if (cardsRendered) scrollEvents.onNext(ScrollToCard(position))
    }

    fun onPauseCards() {
        dataRepository.resetAudioStates()
    }

    fun onPauseCardsAction() {
        dataRepository.setOnline(false)
    }

    /** Fetches the training and its cards from the server again and shows them. */
    fun reloadTrainingItem() {
        loadCards()
    }

    /** A card of the list was chosen: the player shows it, unless it is still locked. */
    fun emitCardSelected(card: BasicCard) {
        val selected = cardsSubject.value?.firstOrNull { it.cardId == card.guid }
        if (selected?.progressState == CardProgressState.LOCK) return
        trackEventWithParams(
            "Open Training Card",
            Pair.create("Open Training Card - Category", item.categoryGuid?.firstOrNull().orEmpty()),
            Pair.create("Open Training Card - Name", card.guid),
            Pair.create("Open Training Card - Source", NavigationDestination.TRAINING.name)
        )
        cardEvents.onNext(CardEntry(card.toCompositeId(), card, true))
    }

    /** The answer of an open question (or survey) is written again. */
    fun openCard(card: BasicCard, destination: NavigationDestination) {
        dataRepository.openReply(card, destination)
    }

    /** The colleagues' answers of an open question (or survey) are shown. */
    fun reviewCard(card: BasicCard, destination: NavigationDestination) {
        dataRepository.openComments(card, destination)
    }

    fun subscribeAudioState(position: Int): Observable<AudioStateEvent> =
        dataRepository.observeAudioStates(position).toV3()

    fun subscribeSurveyGrade(card: RalbeNia): io.reactivex.Observable<Int> =
        feedRepository.getSurveyProgress(item.taskId, item.guid, item.label, card)

    fun reportSurveyGraded(surveyId: String, grade: Int) {
        val card = cardsSubject.value?.firstOrNull { it.cardId == surveyId }?.card ?: return
        val params = card.toCompositeId().toReportIdentityParams()
        saveReport(reportFactory.createSurveyGraded(params, System.currentTimeMillis(), false, grade))
        saveReport(reportFactory.createSurveyCompleted(params, System.currentTimeMillis(), false))
    }

    // ---- the finish card ----

    fun getGradeStateFlow(): Observable<TrainingFinishCardState> =
        Observable.combineLatest(progressSubject.map { it >= FULL }, gradeSubject) { complete, grade ->
            TrainingFinishCardState(complete, grade)
        }.distinctUntilChanged()

    /** The rating of the finished training: the graded report is made. */
    fun onRate(grade: Int) {
        saveReport(reportFactory.createTrainingGraded(item.toReportIdentityParams(), System.currentTimeMillis(), false, grade))
        gradeSubject.onNext(grade)
    }

    /** The training is left from its finish card. */
    fun finishTraining() {
        readySubject.onNext(Unit)
    }

    // ---- moving from card to card (TrainingItemNavigator, asked by the card screens) ----

    override fun observeNavigation(itemId: CompositeId): Observable<TrainingItemNavigator.ItemNavigationState> =
        cardsSubject.map { cards ->
            val index = cards.indexOfFirst { it.cardId == itemId.cardId }
            val previous = cards.getOrNull(index - 1)?.takeIf { index > 0 }
            val next = cards.getOrNull(index + 1)?.takeIf { index >= 0 && it.progressState != CardProgressState.LOCK }
            TrainingItemNavigator.ItemNavigationState(
                previousItemId = previous?.card?.toCompositeId(),
                nextItemId = next?.card?.toCompositeId(),
                isFirst = index <= 0,
                isLast = index == cards.size - 1
            )
        }.distinctUntilChanged()

    /** Goes on from the card: to the next one when it is open, else back to the list (and its finish card). */
    override fun isLastItem(itemId: CompositeId): Boolean {
        val cards = cardsSubject.value ?: return false
        val index = cards.indexOfFirst { it.cardId == itemId.cardId }
        if (index < 0) return false
        val next = cards.getOrNull(index + 1)
        val nextCard = next?.card
        if (nextCard != null && next?.progressState != CardProgressState.LOCK) {
            cardEvents.onNext(CardEntry(nextCard.toCompositeId(), nextCard, true))
        } else {
            cardEvents.onNext(FinishEntry)
        }
        return true
    }

    /** Goes back from the card to the one before it; false on the first card. */
    override fun isFirstItem(itemId: CompositeId): Boolean {
        val cards = cardsSubject.value ?: return false
        val index = cards.indexOfFirst { it.cardId == itemId.cardId }
        val previous = cards.getOrNull(index - 1)?.card ?: return false
        if (index <= 0) return false
        cardEvents.onNext(CardEntry(previous.toCompositeId(), previous, true))
        return true
    }

    // ---- favourites and sharing of the training (start page) ----

    override fun updateFavorite(item: IFavoritable) {
        favoriteService?.let { service ->
            addDisposable(service.toggleFavorite(item).onErrorComplete().subscribe())
        }
    }

    override fun getFavoriteState(item: IFavoritable): Flowable<FavoriteState> =
        favoriteService?.fetchFavoriteState(item) ?: Flowable.empty()

    override fun share() {
        shareDebouncer.requestShare(ShareContentRequest(item.guid, IShareable.Type.TRAINING, item.label))
    }

    override fun observeShareResult(): io.reactivex.Observable<ContentErrorCode> = shareDebouncer.shareEvents

    override fun observeShareState(): io.reactivex.Observable<ShareState> =
        shareRepository.getShareState(IShareable.Type.TRAINING, item.guid)

    override fun observeShareLink(): io.reactivex.Observable<String> = shareDebouncer.shareLinks

    override fun onCreateLifecycle(source: LifecycleOwner) {
        source.lifecycle.addObserver(shareDebouncer)
    }

    override fun onDestroyLifecycle(source: LifecycleOwner) {
        source.lifecycle.removeObserver(shareDebouncer)
    }

    // ---- loading ----

    /**
     * The training is stored with its links to its cards, the cards are fetched into the card
     * table, the opened report is made once, and then the cards are read back, each with its
     * state, as long as the screen lives.
     */
    private fun loadCards() {
        cardsDisposable?.dispose()
        cardsLoading.onNext(true)
        val cards = trainingInteractor.syncTraining(item.guid)
            .andThen(feedRepository.cacheBasicCards(item.cards))
            .doOnComplete(::reportOpened)
            .andThen(Flowable.defer { trainingInteractor.loadTrainingCards(item) })
            .switchMap(::withStates)
        cardsDisposable = cards
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                cardsLoading.onNext(false)
                cardsSubject.onNext(list)
            }, { error ->
                cardsLoading.onNext(false)
                cardsErrors.onNext(error)
            })
        addDisposable(cardsDisposable!!)
    }

    private fun reportOpened() {
        if (openedReported) return
        openedReported = true
        saveReport(reportFactory.createTrainingOpened(item.toReportIdentityParams(), System.currentTimeMillis(), false))
    }

    /**
     * A card is completed when the user has a completed report of it in this training, and so are
     * the first cards that the training's progress covers (the cards are passed in their order,
     * and the reports already sent leave the local table); the first card is open, and a card
     * opens once the card before it is completed.
     */
    private fun withStates(cards: List<ValviNixItem>): Flowable<List<ValviNixItem>> {
        if (cards.isEmpty()) return Flowable.just(cards)
        val completions: List<Flowable<Any>> = cards.map { card ->
            trainingInteractor.countTrainings(item.taskId, item.guid, listOf(card.cardId)).map<Any> { it >= FULL }
        } + progressValues.toFlowable(BackpressureStrategy.LATEST).map<Any> { it }
        return Flowable.combineLatest(completions) { values ->
            val progressCovers = ((values.last() as Int) * cards.size + FULL / 2) / FULL
            var previousCompleted = true
            cards.mapIndexed { index, card ->
                val completed = values[index] as Boolean || index < progressCovers
                val state = when {
                    completed -> CardProgressState.COMPLETED
                    previousCompleted -> CardProgressState.READY
                    else -> CardProgressState.LOCK
                }
                previousCompleted = completed
                card.copy(progressState = state, position = index)
            }
        }
    }

    /**
     * The share of completed cards, kept with the stored progress (the higher one wins, since
     * the reports already sent leave the local table): a value higher than the stored one is saved
     * for the training (so the first values never overwrite the server's progress that the loading
     * stores), and reaching 100 makes the completed report once.
     */
    private fun observeProgress() {
        val completedShare = trainingInteractor.countTrainings(item.taskId, item.guid, item.cards)
        val stored = trainingInteractor.observeTrainingCount(item.taskId, item.guid).startWith(0)
        addDisposable(Flowable.combineLatest(completedShare, stored) { share, saved -> saved to maxOf(share, saved, item.progress) }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .concatMapSingle { (saved, progress) ->
                if (progress <= saved) Single.just(progress)
                else trainingInteractor.saveProgress(TrainingProgress(item.guid, item.taskId, progress))
                    .onErrorComplete()
                    .toSingleDefault(progress)
            }
            .distinctUntilChanged()
            .subscribe({ progress ->
                progressValues.onNext(progress)
                progressSubject.onNext(progress)
                if (progress >= FULL && !completedReported) {
                    completedReported = true
                    saveReport(reportFactory.createTrainingCompleted(item.toReportIdentityParams(), System.currentTimeMillis(), false))
                }
            }, errorHandler::onError))
    }

    override fun onCleared() {
        cardsDisposable?.dispose()
        super.onCleared()
    }

    /** What the player shows: a card, the list (the training's cards are done), the training's information. */
    sealed class ListEntry

    class CardEntry(val compositeId: CompositeId, val basicCard: BasicCard, val isVisible: Boolean) : ListEntry()

    object FinishEntry : ListEntry()

    class EstimationEntry(val trainingItem: TrainingItem, val estimationTime: Int?) : ListEntry()

    sealed class ScrollEvent

    class ScrollToCard(val position: Int) : ScrollEvent()

    class TrainingViewModelFactory(
        private val trainingInteractor: TrainingInteractor,
        private val feedRepository: FeedRepository,
        private val reportsInteractor: ReportsInteractor,
        private val favoriteService: FavoriteService?,
        private val shareRepository: ShareRepository,
    ) : PresenterFactory {
        override fun createPresenter(stateHandle: SavedStateHandle): TrainingViewModel = TrainingViewModel(
            trainingInteractor, feedRepository, reportsInteractor, favoriteService, shareRepository, stateHandle
        )
    }

    private companion object {
        const val KEY_TRAINING_ITEM = "com.oblezo.training_item"
        const val KEY_ESTIMATION_TIME = "com.oblezo.estimation_time"
        const val NOT_GRADED = -1
        const val FULL = 100

        fun <T : Any> io.reactivex.Observable<T>.toV3(): Observable<T> = Observable.create { emitter ->
            val subscription = subscribe(emitter::onNext, emitter::tryOnError, emitter::onComplete)
            emitter.setCancellable(subscription::dispose)
        }
    }
}
