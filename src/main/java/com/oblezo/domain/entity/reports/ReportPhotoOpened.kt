package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportPhotoOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    : BasicReport(identityParams,
        "skillcup.photo.opened",
        order,
        timestamp,
        enabled)
