package com.oblezo.domain.entity.reports

/**
 * Carries no payload beyond identity, order, timestamp and enabled flag.
 */
class ReportOpenQuestionOpened(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean)
    : BasicReport(identityParams,
        "skillcup.open_question.opened",
        order,
        timestamp,
        enabled)
