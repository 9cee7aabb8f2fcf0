/*
 * Base for reports: delegates identity params and holds the event key, version, timestamp and sent
 * flag.
 */
package com.oblezo.domain.entity.reports

abstract class BasicReport(
    identityParams: ReportIdentityParams,
    val key: String,
    val version: Int,
    val timestamp: Long,
    val isSent: Boolean
) : ReportIdentityParams by identityParams
