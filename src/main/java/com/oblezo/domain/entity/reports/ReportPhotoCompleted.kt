package com.oblezo.domain.entity.reports

/**
 * Unlike the open question completion, this completion carries no payload.
 */
class ReportPhotoCompleted(identityParams: ReportIdentityParams,
                           order: Int,
                           timestamp: Long,
                           enabled: Boolean)
    : BasicReport(identityParams,
        "skillcup.photo.completed",
        order,
        timestamp,
        enabled)
