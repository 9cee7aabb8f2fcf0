package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportPhotomarkOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    : BasicReport(identityParams,
        "skillcup.privabex.opened",
        order,
        timestamp,
        enabled)
