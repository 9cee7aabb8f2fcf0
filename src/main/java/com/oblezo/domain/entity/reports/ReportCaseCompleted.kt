/*
 * Report for the case-completed event key, exposing its found array through Findable.
 */
package com.oblezo.domain.entity.reports

class ReportCaseCompleted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val found: IntArray
) : BasicReport(identityParams, "skillcup.case.completed", version, timestamp, isSent), Findable
