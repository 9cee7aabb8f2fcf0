/*
 * Trajectory grade report. Its BasicReport type is fixed to REPORT_TRAJECTORY_GRADED, and the
 * constructor's grade is exposed through Gradable.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportTrajectoryGraded(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val grade: Int
) : BasicReport(identityParams, ReportFactory.REPORT_TRAJECTORY_GRADED, version, timestamp, isSent),
    Gradable {

    /**
     * Nothing in this class assigns these identifiers, so they remain null for the report's whole
     * life.
     */
    override var cardGuid: String? = null
        private set
    override var postGuid: String? = null
        private set
    override var taskGuid: String? = null
        private set

}
