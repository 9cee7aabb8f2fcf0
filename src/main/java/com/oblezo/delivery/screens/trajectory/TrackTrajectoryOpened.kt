/*
 * Passes the content to contentRepository.g and hands its c a deferred Completable. When run, that
 * Completable loads stats for the trajectory id from the model's start time and then saves a
 * trajectory-opened report.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.trajectory.TrajectoryContent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource

internal class TrackTrajectoryOpened(
    private val model: TrajectoryViewModel,
    private val id: String
) : (TrajectoryContent) -> CompletableSource {
    override fun invoke(item: TrajectoryContent): CompletableSource =
        model.contentRepository.g(item).c(
            Completable.v {
                model.loadStatsOf(id, model.startTime)
                // The report carries the trajectory id, the current wall-clock time in
                // milliseconds and false as its last argument.
                model.saveReport(
                    model.getReportFactory().createTrajectoryOpened(
                        ReportIdentityParams.create(trajectoryId = id),
                        System.currentTimeMillis(),
                        false
                    )
                )
            }
        )
}
