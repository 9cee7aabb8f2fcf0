package com.oblezo.domain.entity.reports

/**
 * The grade is stored as given; no range is checked here.
 */
class ReportSurveyGraded(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val grade: Int)
    : BasicReport(identityParams,
        "skillcup.survey.graded",
        order,
        timestamp,
        enabled), Gradable
