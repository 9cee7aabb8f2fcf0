/*
 * Reports a photo completion with the fixed skillcup.photo.completed type and no payload beyond
 * identity, version, timestamp and isSent.
 */
package com.oblezo.domain.entity.reports

class ReportPhotoCompleted(identityParams: ReportIdentityParams,
                           version: Int,
                           timestamp: Long,
                           isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.photo.completed",
        version,
        timestamp,
        isSent)
