package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportTestOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    :  BasicReport(identityParams,
        "skillcup.test.opened",
        order,
        timestamp,
        enabled)
