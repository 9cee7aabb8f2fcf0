package com.oblezo.domain.entity.reports

/**
 * Elements of found are typed Any, so readers must check each element's type before use.
 */
class ReportTestCompleted(identityParams: ReportIdentityParams,
                          order: Int,
                          timestamp: Long,
                          enabled: Boolean,
                          override val found: Array<Any>)
    : BasicReport(identityParams,
        "skillcup.test.completed",
        order,
        timestamp,
        enabled), TestFindable
