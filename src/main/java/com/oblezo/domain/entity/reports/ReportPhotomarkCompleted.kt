/*
 * Reports a completed photomark task under the skillcup.privabex.completed type, carrying the
 * found IntArray through MarksFindable.
 */
package com.oblezo.domain.entity.reports

class ReportPhotomarkCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val found: IntArray)
    : BasicReport(identityParams,
        "skillcup.privabex.completed",
        version,
        timestamp,
        isSent), MarksFindable
