/*
 * Reports that a timeline was opened, sending skillcup.timeline.opened and nothing beyond
 * identity, version, timestamp and isSent.
 */
package com.oblezo.domain.entity.reports

class ReportTimelineOpened(identityParams: ReportIdentityParams,
                           version: Int,
                           timestamp: Long,
                           isSent: Boolean)
    :    BasicReport(identityParams,
        "skillcup.timeline.opened",
        version,
        timestamp,
        isSent)
