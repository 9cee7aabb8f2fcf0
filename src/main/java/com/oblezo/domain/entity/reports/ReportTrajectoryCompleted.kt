/*
 * Report for a completed trajectory. It passes the fixed REPORT_TRAJECTORY_COMPLETED type string
 * to BasicReport.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportTrajectoryCompleted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean
) : BasicReport(identityParams, ReportFactory.REPORT_TRAJECTORY_COMPLETED, version, timestamp, isSent) {

    /**
     * No code in this class calls the private setters, so all three identifiers keep their null
     * start value.
     */
    override var cardGuid: String? = null
        private set
    override var postGuid: String? = null
        private set
    override var taskGuid: String? = null
        private set

}
