package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportTimelineOpened(identityParams: ReportIdentityParams,
                           order: Int,
                           timestamp: Long,
                           enabled: Boolean)
    :    BasicReport(identityParams,
        "skillcup.timeline.opened",
        order,
        timestamp,
        enabled)
