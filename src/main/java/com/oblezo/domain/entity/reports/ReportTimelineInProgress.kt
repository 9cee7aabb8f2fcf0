/*
 * Reports timeline progress under skillcup.timeline.in_progress, with the same found IntArray
 * shape as the completed timeline report.
 */
package com.oblezo.domain.entity.reports

class ReportTimelineInProgress(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val found: IntArray):
            BasicReport(identityParams,
                "skillcup.timeline.in_progress",
                version,
                timestamp,
                isSent), Findable
