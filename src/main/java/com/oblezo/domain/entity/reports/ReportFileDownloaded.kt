/*
 * File-downloaded report carrying the downloaded file's id as the overridden fileId property.
 */
package com.oblezo.domain.entity.reports

class ReportFileDownloaded(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val fileId: String
) : BasicReport(identityParams, "skillcup.file.downloaded", version, timestamp, isSent), ReportFile, ReportFileExtra
