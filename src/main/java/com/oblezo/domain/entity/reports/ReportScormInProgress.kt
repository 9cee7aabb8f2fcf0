/*
 * Reports SCORM progress under skillcup.scorm.in_progress and adds an attemptId string as a plain
 * property rather than through an interface.
 */
package com.oblezo.domain.entity.reports

class ReportScormInProgress(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       val attemptId: String)
    : BasicReport(identityParams,
        "skillcup.scorm.in_progress",
        version,
        timestamp,
        isSent)
