/*
 * Reports a completed timeline under skillcup.timeline.completed, carrying the found IntArray
 * through Findable rather than the MarksFindable that photomark reports use.
 */
package com.oblezo.domain.entity.reports

class ReportTimelineCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val found: IntArray):
            BasicReport(identityParams,
                "skillcup.timeline.completed",
                version,
                timestamp,
                isSent), Findable
