/*
 * Reports that a longread was opened, with type skillcup.longread.opened and no payload beyond the
 * base report fields.
 */
package com.oblezo.domain.entity.reports

class ReportLongreadOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    :  BasicReport(identityParams,
        "skillcup.longread.opened",
        version,
        timestamp,
        isSent)
