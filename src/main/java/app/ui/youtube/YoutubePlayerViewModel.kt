/*
 * Tracks how far a YouTube video has been played and turns that into saved progress reports and
 * analytics events. The view calls onSeek with the value used as the total and onPlaybackPosition
 * with the current position. Positions flow through durationSubject into progressSubject, and
 * storeReports handles each change of percentage. subscribeReports loads saved progress into
 * seekSubject. startPosition combines that with the total to give where playback should begin. The
 * card, source and id are read lazily from the SavedStateHandle.
 */
package app.ui.youtube

import android.util.Pair
import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.VideoCard
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import report.progress.MediaType
import app.reports.sync.ReportsInteractor
import app.util2.toReportIdentityParams
import app.cardview.asRx2
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class YoutubePlayerViewModel(
    private val reportsInteractor: ReportsInteractor,
    private val savedStateHandle: SavedStateHandle
) : BasePresenter() {

    private var currentPosition: Float = 0f
    private var seekPosition: Float = 0f
    private var initialProgress: Float = 0f
    private var lastProgress: Float = 0f

    /**
     * Read during init, so a handle without the card makes construction fail with
     * IllegalArgumentException from requireNotNull.
     */
    private val videoCard: VideoCard by lazy { provideVideoCard() }
    private val sourceType: BaseActivity.NavigationDestination by lazy { provideSourceType() }
    private val compositeId: CompositeId by lazy { provideCompositeId() }

    private val seekSubject = BehaviorSubject.create<Double>()
    private val positionSubject = BehaviorSubject.create<Float>()
    private val durationSubject = BehaviorSubject.create<Float>()
    private val progressSubject = BehaviorSubject.create<ProgressData>()
    /**
     * Multiplies the saved progress factor by the latest onSeek value and completes after the
     * first product, so nothing is emitted until both subjects hold a value. For example, 0.25 and
     * 200 give 50.
     */
    private val startPosition = Observable.combineLatest(seekSubject, positionSubject) { seek, duration ->
        (seek * duration).toFloat()
    }
        .take(1)
    private val startTime: Long = System.currentTimeMillis()


    private data class ProgressData(
        val elapsed: Long,
        val total: Long,
        val percentage: Long
    )

    init {
        trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Video"),
            Pair.create("Open Card - Card Id", videoCard.guid),
            Pair.create("Open Card - Source", sourceType.name),
            Pair.create("Open Card - Initial Result", initialProgress.toString())
        )

        // distinctUntilChanged compares only percentage, so positions within the same thousandth
        // of a percent store no new report.
        progressSubject
            .serialize()
            .distinctUntilChanged { t: ProgressData -> t.percentage }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::storeReports)
            .let { addDisposable(it.asRx2()) }

        durationSubject
            .scan { t1, t2 ->
                if (abs(t1 - t2) > 5) {
                    progressSubject.onNext(t2.toProgressData())
                }
                t2
            }
            .sample(5, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { position -> progressSubject.onNext(position.toProgressData()) }
            .let { addDisposable(it.asRx2()) }

        subscribeReports(videoCard)
    }

    // The percentage is kept in thousandths of a percent.
    private fun Float.toProgressData(): ProgressData {
        // The onSeek value acts as the total, and elapsed is capped at it. For example, a total of
        // 200 and a position of 50 give 200000 ms, 50000 ms and 100*50000*1000/200000 = 25000. A
        // zero total yields 0 instead of dividing by zero.
        val total = seekPosition.toMillis()
        val elapsed = minOf(this.toMillis(), total)
        val percentage = if (total > 0) 100 * elapsed * 1000 / total else 0L
        return ProgressData(elapsed, total, percentage)
    }

    private fun Float.toMillis() = (this * 1000).toLong()

    private fun storeReports(c: ProgressData) {
        // Converts back to a percentage, so 25000 becomes 25.0. A value of 0 saves nothing, below
        // 90 saves an in-progress report, and 90 or more saves a completed report and calls
        // markComplete.
        val percentage = c.percentage.toFloat() / 1000
        if (percentage > REPORTS_MIN_NONE_THRESHOLD) {
            if (percentage < REPORTS_MIN_FULL_THRESHOLD) {
                saveReport(
                    reportFactory
                    .createVideoInProgress(
                        videoCard.toReportIdentityParams(),
                        System.currentTimeMillis(),
                        false,
                        c.elapsed,
                        c.total
                    )
                )
            } else {
                saveReport(
                    reportFactory
                    .createVideoCompleted(
                        videoCard.toReportIdentityParams(),
                        System.currentTimeMillis(),
                        false,
                        c.elapsed,
                        c.total
                    )
                )
                interactor.markComplete()
            }
        }
        // lastProgress is updated even when no report is saved, and it is the value onCleared
        // sends as the close result.
        lastProgress = percentage
    }

    private fun subscribeReports(card: BasicCard) {
        // The loaded value goes into seekSubject. Errors and completion push 0.0 instead, so
        // startPosition still emits and playback starts from 0. This subscription uses RxJava 2
        // schedulers and adds its disposable directly, without asRx2.
        reportsInteractor
            .getMediaProgress(
                MediaType.Video,
                card.trajectoryId,
                card.stageId,
                card.lessonId,
                card.taskId,
                card.trainingId,
                card.postId,
                card.guid,
                card.progressTimestamp
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                { seekSubject.onNext(it) },
                {
                    seekSubject.onNext(.0)
                },
                {
                    seekSubject.onNext(.0)
                }
            )
            .let { addDisposable(it) }
    }

    fun restoreSeekPosition() {
        // Pushes the onSeek value both as progress and as a position, so the scan compares later
        // positions against it.
        val position = seekPosition
        progressSubject.onNext(position.toProgressData())
        durationSubject.onNext(position)
    }

    fun seekToCurrent() {
        // Reports the last playback position at once, without waiting for the 5 second sample.
        progressSubject.onNext(currentPosition.toProgressData())
    }

    fun getStartPosition(): Observable<Float> = startPosition

    fun onSeek(f: Float) {
        seekPosition = f
        positionSubject.onNext(f)
    }

    fun onPlaybackPosition(p: Float) {
        currentPosition = p
        durationSubject.onNext(p)
    }

    override fun onCleared() {
        // The close event adds the last stored percentage and the whole seconds since
        // construction, before super.onCleared runs.
        trackAnalyticsEvent(
            "Close Card",
            Pair.create("Close Card - Type", "Video"),
            Pair.create("Close Card - Card Id", videoCard.guid),
            Pair.create("Close Card - Source", sourceType.name),
            Pair.create("Close Card - Initial Result", initialProgress.toString()),
            Pair.create("Close Card - Result", lastProgress.toString()),
            Pair.create("Close Card - Time", secondsSince(startTime))
        )
        super.onCleared()
    }

    private fun secondsSince(timeMs: Long): String {
        val duration =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timeMs)
        return duration.toString()
    }

    private fun provideVideoCard(): VideoCard {
        return requireNotNull(savedStateHandle.get<VideoCard>("com.oblezo.extra_video_card"))
    }

    private fun provideCompositeId(): CompositeId {
        return requireNotNull(savedStateHandle.get<CompositeId>("com.oblezo.composite_id"))
    }

    private fun provideSourceType(): BaseActivity.NavigationDestination {
        return requireNotNull(
            savedStateHandle["com.oblezo.source_type"]
        )
    }

    class ViewModelFactory(
        private val reportsInteractor: ReportsInteractor
    ) : PresenterFactory {
        /**
         * Each call builds a new view model that uses the given ReportsInteractor and the handle
         * passed in.
         */
        override fun createPresenter(handle: SavedStateHandle) =
            YoutubePlayerViewModel(reportsInteractor, handle)
    }

    companion object {
        private const val REPORTS_MIN_NONE_THRESHOLD = 0f
        private const val REPORTS_MIN_FULL_THRESHOLD = 90f
    }
}
