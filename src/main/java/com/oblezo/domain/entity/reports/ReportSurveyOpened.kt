package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportSurveyOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    : BasicReport(identityParams,
        "skillcup.survey.opened",
        order,
        timestamp,
        enabled)
