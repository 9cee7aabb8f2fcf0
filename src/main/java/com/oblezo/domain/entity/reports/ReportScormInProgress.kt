package com.oblezo.domain.entity.reports

/**
 * attemptId overrides nothing, so callers can read it only through this type.
 */
class ReportScormInProgress(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       val attemptId: String)
    : BasicReport(identityParams,
        "skillcup.scorm.in_progress",
        order,
        timestamp,
        enabled)
