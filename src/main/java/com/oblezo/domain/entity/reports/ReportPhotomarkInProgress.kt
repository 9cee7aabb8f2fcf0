package com.oblezo.domain.entity.reports

/**
 * Same payload as the completed photomark report; only the type differs.
 */
class ReportPhotomarkInProgress(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val found: IntArray)
    : BasicReport(identityParams,
        "skillcup.privabex.in_progress",
        order,
        timestamp,
        enabled), MarksFindable
