/*
 * Report for an opened lesson. Its type string, REPORT_TRAJECTORY_LESSON_OPENED, has lesson as its
 * middle segment rather than trajectory.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportTrajectoryLessonOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean
) : BasicReport(identityParams, ReportFactory.REPORT_TRAJECTORY_LESSON_OPENED, version, timestamp,
    isSent) {

    /**
     * The private setters are never called in this class, so the three identifiers keep their null
     * start value.
     */
    override var cardGuid: String? = null
        private set
    override var postGuid: String? = null
        private set
    override var taskGuid: String? = null
        private set

}
