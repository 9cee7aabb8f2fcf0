package com.oblezo.domain.entity.reports

/**
 * Carries a fileId that serves both ReportFile and ReportFileExtra, under the fixed type
 * "skillcup.file.touched".
 */
class ReportFileTouched(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val fileId: String)
    : BasicReport(identityParams,
        "skillcup.file.touched",
        order,
        timestamp,
        enabled), ReportFile, ReportFileExtra
