package app.reports.sync

import com.oblezo.domain.entity.reports.BasicReport
import io.reactivex.Completable

/**
 * Learning reports: stored locally as they are made, sent to the server (POST
 * /v3/stats/raw/events) when a sync runs. Implemented by ReportSyncInteractor.
 */
interface ReportsInteractor {

    /** Stores a batch of reports made by the screens, to be sent by the next sync. */
    fun store(reports: List<BasicReport>): Completable

    /** Builds the reports that are due after a completion (e.g. a finished training) and stores them. */
    fun generatePending(): Completable

    /**
     * Sends the stored reports to the server and removes the ones it accepted; with
     * allowPartialSync a failed batch does not fail the whole sync.
     */
    fun refresh(allowPartialSync: Boolean): Completable
}
