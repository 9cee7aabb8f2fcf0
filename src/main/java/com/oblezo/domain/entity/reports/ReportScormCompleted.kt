/*
 * Reports a completed SCORM item under skillcup.scorm.completed, adding nothing to the base report
 * fields.
 */
package com.oblezo.domain.entity.reports

class ReportScormCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    :  BasicReport(identityParams,
        "skillcup.scorm.completed",
        version,
        timestamp,
        isSent)
