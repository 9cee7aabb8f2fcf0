/*
 * Reports that a SCORM item was opened, with type skillcup.scorm.opened and only the base report
 * fields.
 */
package com.oblezo.domain.entity.reports

class ReportScormOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    :  BasicReport(identityParams,
        "skillcup.scorm.opened",
        version,
        timestamp,
        isSent)
