package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.reports.ReportIdentityParams
import com.oblezo.domain.entity.trajectory.TrajectoryContent

import lm.b_2
import lm.d_2

internal class TrackTrajectoryOpened(
    private val model: TrajectoryViewModel,
    private val id: String
) : (TrajectoryContent) -> d_2 {
    override fun invoke(item: TrajectoryContent): d_2 =
        model.contentRepository.g(item).c(
            b_2.v {
                model.loadStatsOf(id, model.startTime)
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
