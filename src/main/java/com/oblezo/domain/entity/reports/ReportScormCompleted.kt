package com.oblezo.domain.entity.reports

/**
 * Carries no attemptId, unlike the in-progress SCORM report.
 */
class ReportScormCompleted(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    :  BasicReport(identityParams,
        "skillcup.scorm.completed",
        order,
        timestamp,
        enabled)
