/*
 * Reports that a photo task was opened, with type skillcup.photo.opened and only the base report
 * fields.
 */
package com.oblezo.domain.entity.reports

class ReportPhotoOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.photo.opened",
        version,
        timestamp,
        isSent)
