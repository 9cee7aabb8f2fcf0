/*
 * Reports a completed test under skillcup.test.completed, where found is an untyped Array<Any>,
 * unlike the IntArray used by the timeline and photomark reports.
 */
package com.oblezo.domain.entity.reports

class ReportTestCompleted(identityParams: ReportIdentityParams,
                          version: Int,
                          timestamp: Long,
                          isSent: Boolean,
                          override val found: Array<Any>)
    : BasicReport(identityParams,
        "skillcup.test.completed",
        version,
        timestamp,
        isSent), TestFindable
