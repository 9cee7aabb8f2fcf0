package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportTrajectoryOpened(
    identityParams: ReportIdentityParams,
    position: Int,
    timestamp: Long,
    flag: Boolean
) : BasicReport(identityParams, ReportFactory.REPORT_TRAJECTORY_OPENED, position, timestamp, flag) {

    /**
     * These are never assigned here and the setters are private, so all three are always null.
     */
    override var cardGuid: String? = null
        private set
    override var postGuid: String? = null
        private set
    override var taskGuid: String? = null
        private set

}
