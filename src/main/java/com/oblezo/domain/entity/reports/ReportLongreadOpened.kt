package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportLongreadOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    :  BasicReport(identityParams,
        "skillcup.longread.opened",
        order,
        timestamp,
        enabled)
