/*
 * Report for the case-opened event key, with no data beyond BasicReport.
 */
package com.oblezo.domain.entity.reports

class ReportCaseOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
) : BasicReport(identityParams, "skillcup.case.opened", version, timestamp, isSent)
