/*
 * Reports a survey grade under skillcup.survey.graded, passing the Int grade through Gradable; no
 * range is checked here.
 */
package com.oblezo.domain.entity.reports

class ReportSurveyGraded(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val grade: Int)
    : BasicReport(identityParams,
        "skillcup.survey.graded",
        version,
        timestamp,
        isSent), Gradable
