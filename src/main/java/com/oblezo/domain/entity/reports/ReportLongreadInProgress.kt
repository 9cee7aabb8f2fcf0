/*
 * Reports a longread still in progress under skillcup.longread.in_progress, carrying the current
 * scrolled Float through Scrollable, in the same shape as the completed variant.
 */
package com.oblezo.domain.entity.reports

class ReportLongreadInProgress(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val scrolled: Float)
    :  BasicReport(identityParams,
        "skillcup.longread.in_progress",
        version,
        timestamp,
        isSent), Scrollable
