/*
 * Reports photomark progress under skillcup.privabex.in_progress, carrying the found IntArray
 * through MarksFindable in the same shape as the completed variant.
 */
package com.oblezo.domain.entity.reports

class ReportPhotomarkInProgress(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val found: IntArray)
    : BasicReport(identityParams,
        "skillcup.privabex.in_progress",
        version,
        timestamp,
        isSent), MarksFindable
