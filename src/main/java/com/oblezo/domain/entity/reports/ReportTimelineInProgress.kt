package com.oblezo.domain.entity.reports

/**
 * Same payload as the completed timeline report; only the type string differs.
 */
class ReportTimelineInProgress(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val found: IntArray):
            BasicReport(identityParams,
                "skillcup.timeline.in_progress",
                order,
                timestamp,
                enabled), Findable
