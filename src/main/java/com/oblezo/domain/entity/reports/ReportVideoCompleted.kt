/*
 * Report for a finished video. The constructor's elapsed and total satisfy AVParamsAvailable
 * directly, and the class has no body of its own.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportVideoCompleted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val elapsed: Long,
    override val total: Long
) : BasicReport(identityParams, ReportFactory.REPORT_VIDEO_COMPLETED, version, timestamp, isSent),
    AVParamsAvailable
