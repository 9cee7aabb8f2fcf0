/*
 * Reports that a photomark task was opened, using skillcup.privabex.opened and only the base
 * report fields.
 */
package com.oblezo.domain.entity.reports

class ReportPhotomarkOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.privabex.opened",
        version,
        timestamp,
        isSent)
