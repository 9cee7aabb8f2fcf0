/*
 * Ties report identity parameters to a termination report key, with a stop-lesson flag that
 * defaults to false.
 */
package com.oblezo.domain.entity.attempt

import com.oblezo.domain.entity.reports.ReportIdentityParams
import java.util.UUID

data class Attempt(
    val uuid: String = UUID.randomUUID().toString(),
    val reportIdentityParams: ReportIdentityParams,
    val terminationReportKey: String,
    val isStopLessonReport: Boolean = false,
)
