/*
 * Marks a longread as completed with the fixed skillcup.longread.completed type, carrying the
 * scrolled amount as a Float through Scrollable.
 */
package com.oblezo.domain.entity.reports

class ReportLongreadCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val scrolled: Float)
    : BasicReport(identityParams,
        "skillcup.longread.completed",
        version,
        timestamp,
        isSent), Scrollable
