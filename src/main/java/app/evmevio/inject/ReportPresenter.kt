package app.evmevio.inject

import android.util.Pair
import app.reports.sync.ReportsInteractor
import app.util2.toReportIdentityParams
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.cards.VideoCard

/**
 * Missing from the tree; written from its callers (ReportPresenterFactory, EvmeVioPlayerActivity):
 * the learning reports of a VK video played in EvmeVioPlayerActivity. Opening the player sends the
 * opened report; each progress the page reports sends an in-progress report, and from 90 % on the
 * completed report, after which the card counts as done.
 */
class ReportPresenter(
    // Injected by ReportPresenterFactory with the app's report store; the reports themselves go
    // through the event hub like those of every other card.
    private val reportsInteractor: ReportsInteractor?
) : BasePresenter() {

    private var card: VideoCard? = null
    private var completed = false

    /** The first call sends the opened report; later ones (a recreated screen) send nothing. */
    fun openCard(card: VideoCard) {
        if (this.card != null) return
        this.card = card
        saveReport(reportFactory.createVideoOpened(card.toReportIdentityParams(), System.currentTimeMillis(), false))
        trackAnalyticsEvent(
            "Open Card",
            Pair.create("Open Card - Type", "Video"),
            Pair.create("Open Card - Card Id", card.guid),
        )
    }

    /**
     * positionMillis of durationMillis has been played. A zero duration or a negative position
     * reports nothing.
     */
    fun onProgress(positionMillis: Long, durationMillis: Long) {
        val card = card ?: return
        if (positionMillis < 0 || durationMillis <= 0) return
        val percent = positionMillis * 100f / durationMillis
        val params = card.toReportIdentityParams()
        if (percent < COMPLETE_PERCENT) {
            saveReport(reportFactory.createVideoInProgress(params, System.currentTimeMillis(), false, positionMillis, durationMillis))
        } else {
            saveReport(reportFactory.createVideoCompleted(params, System.currentTimeMillis(), false, positionMillis, durationMillis))
            if (!completed) {
                completed = true
                interactor.markComplete()
            }
        }
    }

    /** The video played to its end. */
    fun onCompleted(durationMillis: Long) {
        onProgress(durationMillis, durationMillis)
    }

    companion object {
        const val COMPLETE_PERCENT = 90f
    }
}
