package com.oblezo.domain.entity.reports

/**
 * The found array is kept by reference, so later changes show through.
 */
class ReportPhotomarkCompleted(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val found: IntArray)
    : BasicReport(identityParams,
        "skillcup.privabex.completed",
        order,
        timestamp,
        enabled), MarksFindable
