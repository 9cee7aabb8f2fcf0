/*
 * Records that a file was touched by passing the fixed skillcup.file.touched type to BasicReport
 * and exposing the touched fileId.
 */
package com.oblezo.domain.entity.reports

class ReportFileTouched(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val fileId: String)
    : BasicReport(identityParams,
        "skillcup.file.touched",
        version,
        timestamp,
        isSent), ReportFile, ReportFileExtra
