/*
 * Reports that a test was opened, with type skillcup.test.opened and only the base report fields.
 */
package com.oblezo.domain.entity.reports

class ReportTestOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    :  BasicReport(identityParams,
        "skillcup.test.opened",
        version,
        timestamp,
        isSent)
