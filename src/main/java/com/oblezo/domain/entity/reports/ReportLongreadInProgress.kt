package com.oblezo.domain.entity.reports

/**
 * Same payload as the completed longread; only the type string differs.
 */
class ReportLongreadInProgress(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val scrolled: Float)
    :  BasicReport(identityParams,
        "skillcup.longread.in_progress",
        order,
        timestamp,
        enabled), Scrollable
