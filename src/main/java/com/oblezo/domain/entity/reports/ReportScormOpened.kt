package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportScormOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    :  BasicReport(identityParams,
        "skillcup.scorm.opened",
        order,
        timestamp,
        enabled)
