package com.oblezo.domain.entity.reports

/**
 * The scrolled value is stored as given; no range is checked here.
 */
class ReportLongreadCompleted(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val scrolled: Float)
    : BasicReport(identityParams,
        "skillcup.longread.completed",
        order,
        timestamp,
        enabled), Scrollable
