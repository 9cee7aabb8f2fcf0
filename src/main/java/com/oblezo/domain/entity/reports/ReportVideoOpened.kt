/*
 * Report for an opened video, carrying only the shared BasicReport fields and the
 * REPORT_VIDEO_OPENED type.
 */
package com.oblezo.domain.entity.reports

import com.oblezo.domain.entity.reports.factory.ReportFactory

class ReportVideoOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean
) : BasicReport(identityParams, ReportFactory.REPORT_VIDEO_OPENED, version, timestamp, isSent)
