/*
 * Runs a card screen where the user finds marked points on an image by tapping them. Stored
 * progress is loaded through initProgress into onCardProgress, which fills foundTagsSubject. Each
 * tap goes through onPointTapped, which maps the touch onto the fitted image and adds any newly
 * hit item to that same subject. The found marks, progress counts, point positions and messages
 * are all exposed as Rx streams. The view must call setImageSize before taps can match anything,
 * and onCleared saves an in-progress report and sends close analytics.
 */
package app.privabex

import android.util.Pair
import app.content.FeedRepository
import app.progress.CardProgress
import app.util.IndexFinder
import app.util2.toReportIdentityParams
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.PrivabexCard
import kotlin.math.pow
import java.util.concurrent.TimeUnit
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.oblezo.skillcup.R

class PrivabexViewModel(
    feedInteractor: FeedRepository,
    private val savedStateHandle: SavedStateHandle
) : BaseCardPresenter<PrivabexCard>() {

    /**
     * Set once, from the first progress delivery, and used by hasNewTags to tell whether this
     * session found anything.
     */
    private var initialTagCount = 0
    /**
     * This and currentFoundCount change only while something subscribes to progress; without a
     * subscriber both stay 0 and the close analytics report 0 percent.
     */
    private var initialItemCount = 0
    private var currentFoundCount = 0
    /**
     * Still 0 when initUI sends Open Card, because it is computed only in onCleared.
     */
    private var initialResult: Int = 0
    private var finalResult: Int = 0
    private var isFirstLoad: Boolean = true

    /**
     * The delegate throws on first access if the handle has no card; initUI reads it during init,
     * so a missing card makes construction fail.
     */
    private val card by lazy { requireNotNull(savedStateHandle.get<PrivabexCard>(KEY_CARD)) }
    private val source by lazy { savedStateHandle.get<BaseActivity.NavigationDestination>(KEY_SOURCE_TYPE) }
    private val compositeId: CompositeId by lazy { requireNotNull(savedStateHandle.get<CompositeId>(KEY_COMPOSITE_ID)) }
    /**
     * Captured at construction and subtracted in onCleared to get the Time value.
     */
    private val startTimeMills = System.currentTimeMillis()

    /**
     * Starts as an empty list, so subscribers and readers of value get a list before any progress
     * arrives.
     */
    private val foundTagsSubject = BehaviorSubject.createDefault(listOf<PrivabexCard.PhotoTagsItem>())
    private val imageSizeSubject = BehaviorSubject.create<ImageSize>()

    /**
     * Has no initial value, so foundTags emits nothing until resetTags is first called; after
     * that, each call emits the current list again.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val tagSelectionSubject = PublishSubject.create<PrivabexCard.PhotoTagsItem>()
    /**
     * This and rotateMessageSubject are BehaviorSubjects, so late subscribers and replayMessages
     * get the latest message.
     */
    private val messageSubject = BehaviorSubject.createDefault(MessageState("", 0))
    private val rotateMessageSubject = BehaviorSubject.createDefault(MessageState("", 0))
    private val completedSubject = PublishSubject.create<Boolean>()
    private val alreadyFinishedSubject = BehaviorSubject.createDefault(false)

    private var isFirstProgress = true

    /**
     * initUI runs first, so the open report is saved before the progress request is made.
     */
    init {
        initUI()
        initProgress(feedInteractor)
    }

    private fun initUI() {
        trackAnalyticsEvent(
            "Loaded Screen",
            Pair.create("Loaded Screen - Title", "Privabex Card ${card.label}")
        )

        trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Privabex"),
            Pair.create("Open Card - Card Id", card.guid),
            Pair.create("Open Card - Source", source?.name),
            Pair.create("Open Card - Initial Result", initialResult.toString())
        )

        bind(card, disposables)

        saveReport(
            reportFactory.createPhotomarkOpened(
                card.toReportIdentityParams(),
                System.currentTimeMillis(),
                false
            )
        )
    }

    private fun initProgress(feedInteractor: FeedRepository) {
        // The fetch runs on the io scheduler and results arrive on the main thread, so the
        // subjects and counters are changed there; errors are only printed.
        addDisposable(
            feedInteractor.getPrivabexReport(
                card.taskId, card.trainingId, card.postId, card
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(::onCardProgress) { it.printStackTrace() }
        )
    }

    private fun onCardProgress(cardProgress: CardProgress) {
        val items = cardProgress.items
        foundTagsSubject.onNext(items)
        if (isFirstProgress) {
            initialTagCount = items.size
            isFirstProgress = false
        }
        // Completion means every card item is found, for example 3 of 3.
        val isComplete = items.size == card.items.size
        alreadyFinishedSubject.onNext(cardProgress.alreadyCompleted || isComplete)
        // A completed report is saved only when completion is newly reached, not when the stored
        // progress is already marked completed.
        if (!cardProgress.alreadyCompleted && isComplete) {
            saveReport(
                reportFactory.createPhotomarkCompleted(
                    card.toReportIdentityParams(),
                    System.currentTimeMillis(),
                    false,
                    foundTagIndexes()
                )
            )
        }
        // The find-all prompt with the card question appears only while unfinished; otherwise the
        // default finish message is shown.
        if (!cardProgress.alreadyCompleted && !isComplete) {
            messageSubject.onNext(
                MessageState(
                    card.question, R.string.toast_photomark_find_all_marks
                )
            )
        } else {
            messageSubject.onNext(MessageState(null, R.string.sc_privabex_finish_default))
        }
    }

    private fun hasNewTags(): Boolean {
        // A null value counts as 0 found.
        return initialTagCount != (foundTagsSubject.value?.size ?: 0)
    }

    /**
     * Turns each found tag into its position in card.items, in the order the tags were found.
     */
    private fun foundTagIndexes() = foundTagsSubject.value!!.map { tag ->
        IndexFinder.indexOf(tag, card.items)
    }.toIntArray()

    val messages: Observable<MessageState>
        get() = messageSubject
    val rotateMessage: Observable<MessageState>
        get() = rotateMessageSubject
    val completed: Observable<Boolean>
        get() = completedSubject
    /** Whether the stored progress already had every mark found when the card opened. */
    val alreadyFinished: Observable<Boolean>
        get() = alreadyFinishedSubject

    private fun getImageSize() = imageSizeSubject.value

    val foundTags: Observable<List<PrivabexCard.PhotoTagsItem>>
        get() = Observable.combineLatest(foundTagsSubject, refreshSubject) { list, _ -> list }

    val progress: Observable<FoundTagProgress>
        get() = foundTagsSubject.map { it: List<PrivabexCard.PhotoTagsItem> ->
            if (isFirstLoad) {
                initialItemCount = it.size
                isFirstLoad = false
            }
            currentFoundCount = it.size
            FoundTagProgress(
                it.size, card.items.size
            )
        }
    val points: Observable<ImageSizeWithPoints>
        get() = Observable.combineLatest(imageSizeSubject.distinctUntilChanged(), Observable.just(card.items)) { c, items ->
            ImageSizeWithPoints(
                c, items
            )
        }
    val tagSelections: Observable<PrivabexCard.PhotoTagsItem>
        get() = tagSelectionSubject

    /**
     * Returns true whenever the tap hits an item, even one already found; it returns false when
     * nothing is hit or the sizes are unusable.
     */
    fun onPointTapped(x: Float, y: Float, width: Float, height: Float): Boolean {
        val imageSize = getImageSize() ?: return false
        val currentCard = this.card

        // Zero sizes would make the ratios below divide by zero.
        if (imageSize.height == 0 || imageSize.width == 0 || width == 0f || height == 0f) return false

        // The image is fitted into the frame keeping its ratio, so find its drawn size and offsets
        val imageRatio = 1.0f * imageSize.width / imageSize.height
        val imageFrameRatio = 1.0f * width / height
        // Example: an image of 200x100 (ratio 2) in a 300x300 frame (ratio 1) is drawn 300 wide
        // and 150 tall, giving offsetX 0 and offsetY 75.
        val imageViewWidth = if (imageFrameRatio <= imageRatio) {
            width
        } else {
            (height * imageRatio).coerceIn(0f, width)
        }
        val imageViewHeight = if (imageFrameRatio <= imageRatio) {
            (width / imageRatio).coerceIn(0f, height)
        } else {
            height
        }
        val offsetX = (width - imageViewWidth) / 2f
        val offsetY = (height - imageViewHeight) / 2f

        // Item x and y are fractions of the drawn image. The hit radius is item.radius times the
        // drawn width, halved, so radius 0.1 at width 300 gives 15 pixels. The first matching item
        // in list order wins.
        val tappedItem = currentCard.items.firstOrNull { item ->
            val imageX = item.x * imageViewWidth + offsetX
            val imageY = item.y * imageViewHeight + offsetY
            val distance =
                Math.sqrt(((imageX - x).toDouble().pow(2) + (imageY - y).toDouble().pow(2))).toFloat()
            distance <= (item.radius * imageViewWidth / 2f)
        } ?: return false

        // The selection is emitted before the duplicate check, so already found items are
        // re-emitted too.
        tagSelectionSubject.onNext(tappedItem)

        val items = foundTagsSubject.value ?: emptyList()
        // An item already in the list is not added again, so the found count never exceeds the
        // number of card items.
        if (!items.contains(tappedItem)) {
            val foundTags = items + tappedItem
            foundTagsSubject.onNext(foundTags)
            if (foundTags.size == currentCard.items.size) {
                completedSubject.onNext(true)
                saveReport(
                    reportFactory.createPhotomarkCompleted(
                        card.toReportIdentityParams(),
                        System.currentTimeMillis(),
                        false,
                        foundTagIndexes()
                    )
                )
                interactor.markComplete()
                // showTaskComplete is called only for cards that carry a trainingId.
                if (currentCard.trainingId != null) {
                    interactor.showTaskComplete()
                }
            }
        }
        return true
    }

    /**
     * Repeated calls with the same size change nothing in points, because that stream uses
     * distinctUntilChanged.
     */
    fun setImageSize(imageWidth: Int, imageHeight: Int) {
        imageSizeSubject.onNext(
            ImageSize(
                imageWidth, imageHeight
            )
        )
    }

    fun resetTags() {
        refreshSubject.onNext(Unit)
    }

    /**
     * Re-emits the current values so that observers can show them again.
     */
    fun replayMessages() {
        messageSubject.value?.let { messageSubject.onNext(it) }
        rotateMessageSubject.value?.let { rotateMessageSubject.onNext(it) }
    }

    fun onRotateScreen() {
        rotateMessageSubject.onNext(MessageState(null, R.string.toast_photomark_rotate_screen))
    }

    override fun onCleared() {
        foundTagsSubject.value?.let {
            // An in-progress report is saved only when some, but not all, items are found and the
            // count differs from the first progress delivery.
            if (!it.isEmpty() && card.items.size > foundTagsSubject.value?.size!!) {
                if (hasNewTags()) {
                    saveReport(
                        reportFactory.createPhotomarkInProgress(
                            card.toReportIdentityParams(),
                            System.currentTimeMillis(),
                            false,
                            foundTagIndexes()
                        )
                    )
                }
            }
        }

        val endTimeMills = System.currentTimeMillis()
        // Truncated to whole seconds.
        val diffTimeSec = TimeUnit.MILLISECONDS.toSeconds(endTimeMills - startTimeMills).toString()

        // Example: 2 found of 3 items gives 66, since the cast to Int drops the fraction.
        initialResult = (initialItemCount.toFloat() / card.items.size * 100).toInt()
        finalResult = (currentFoundCount.toFloat() / card.items.size * 100).toInt()

        trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Privabex"),
            Pair.create("Close Card - Card Id", card.guid),
            Pair.create("Close Card - Source", source?.name),
            Pair.create("Close Card - Initial Result", initialResult.toString()),
            Pair.create("Close Card - Result", finalResult.toString()),
            Pair.create("Close Card - Time", diffTimeSec)
        )

        // Called after the report and analytics, which still read card and the counters.
        super.onCleared()
    }

    companion object {
        /**
         * Keys under which the factory's SavedStateHandle must hold the card, source and composite
         * id.
         */
        private const val KEY_CARD = "com.oblezo.privabex_card"
        private const val KEY_SOURCE_TYPE = "com.oblezo.source_type"
        private const val KEY_COMPOSITE_ID = "com.oblezo.composite_id"
    }

    data class ImageSize(val width: Int, val height: Int)

    data class ImageSizeWithPoints(
        val imageSize: ImageSize, val items: List<PrivabexCard.PhotoTagsItem>
    )

    /**
     * Found and total item counts, taken from the current found list and card.items.
     */
    data class FoundTagProgress(val found: Int, val total: Int)

    /**
     * Builds the view model from the saved state handle passed in, sharing one repository.
     */
    class Factory(private val feedInteractor: FeedRepository) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): PrivabexViewModel {
            return PrivabexViewModel(feedInteractor, handle)
        }
    }
}
