/*
 * Reports that a survey was opened, with type skillcup.survey.opened and only the base report
 * fields.
 */
package com.oblezo.domain.entity.reports

class ReportSurveyOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.survey.opened",
        version,
        timestamp,
        isSent)
