package com.oblezo.domain.entity.reports

/**
 * Implements Findable, not MarksFindable as the photomark reports do, though both carry an
 * IntArray.
 */
class ReportTimelineCompleted(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val found: IntArray):
            BasicReport(identityParams,
                "skillcup.timeline.completed",
                order,
                timestamp,
                enabled), Findable
