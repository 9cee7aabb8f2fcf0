/*
 * Records when a video card is opened and closed. loadCard stamps the open time, saves a
 * video-opened report and sends load and open analytics events. onCleared later sends a close
 * event carrying the same result values and the whole seconds elapsed since that stamp. The open
 * timestamp and the navigation source are the state the two calls share.
 */
package video

import android.util.Pair
import com.oblezo.delivery.common.android.BaseCardPresenter
import com.oblezo.delivery.common.android.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import com.oblezo.domain.entity.cards.VideoCard
import app.util2.toReportIdentityParams
import java.util.concurrent.TimeUnit

class VideoCardTracker: BaseCardPresenter<VideoCard>() {

    enum class ScreenOrientation {
        PORTRAIT,
        PORTRAIT_FULL,
        PORTRAIT_REQUESTED,
        LANDSCAPE
    }

    private var initialResult = 0
    private var result = 0

    /**
     * Written once in loadCard and read by onCleared, so the close event's time covers the span
     * from binding to clearing.
     */
    private var openTimeMillis = 0L

    private var source: BaseActivity.NavigationDestination? = null

    /**
     * Truncates to whole seconds, so an elapsed 2500 ms becomes "2" and anything under 1000 ms
     * becomes "0".
     */
    private fun secondsSince (time: Long): String {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - time).toString()
    }

    private var orientation = ScreenOrientation.PORTRAIT

    private var isPlaying = true

    private val orientationSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ScreenOrientation> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault<ScreenOrientation>(
            orientation)

    fun loadCard(card: VideoCard, compositeDisposable: CompositeDisposable) {
        super.bind(card, compositeDisposable)

        // The same timestamp goes into the opened report and is later the start of the close
        // event's duration.
        openTimeMillis = System.currentTimeMillis()
        saveReport(reportFactory.createVideoOpened(card.toReportIdentityParams(), openTimeMillis, false))

        // Report usage
        trackAnalyticsEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Video Card " + card.label)
        )

        trackAnalyticsEvent("Open Card",
                Pair.create("Open Card - Type", "Video"),
                Pair.create("Open Card - Card Id", card.guid),
                Pair.create("Open Card - Source", source!!.name),
                Pair.create("Open Card - Initial Result", initialResult.toString())
        )
    }

    /**
     * Must get a non-null destination before loadCard or onCleared runs, since both read it with
     * source!! and would throw a NullPointerException otherwise.
     */
    fun setSource(source: BaseActivity.NavigationDestination?) {
        this.source = source
    }

    override fun onCleared() {
        trackAnalyticsEvent("Close Card",
                Pair.create("Close Card - Type", "Video"),
                Pair.create("Close Card - Card Id", card.guid),
                Pair.create("Close Card - Source", source!!.name),
                Pair.create("Close Card - Initial Result", initialResult.toString()),
                Pair.create("Close Card - Result", result.toString()),
                Pair.create("Close Card - Time", secondsSince(openTimeMillis))
        )

        super.onCleared()
    }
}
