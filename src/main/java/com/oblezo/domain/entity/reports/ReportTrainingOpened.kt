/*
 * Report logged when a training is opened. It passes the REPORT_TRAINING_OPENED type string to
 * BasicReport.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportTrainingOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean
) : BasicReport(identityParams, ReportFactory.REPORT_TRAINING_OPENED, version, timestamp, isSent) {

    /**
     * Nothing in this class assigns cardGuid or postGuid, so both stay null; taskGuid is not
     * overridden here.
     */
    override var cardGuid: String? = null
        private set
    override var postGuid: String? = null
        private set

}
