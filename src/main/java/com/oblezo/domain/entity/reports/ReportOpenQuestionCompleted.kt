package com.oblezo.domain.entity.reports

/**
 * The comment must not be null, but an empty string is accepted.
 */
class ReportOpenQuestionCompleted(
       identityParams: ReportIdentityParams,
       order: Int,
       timestamp: Long,
       enabled: Boolean,
       override val comment: String)
    : BasicReport(identityParams,
        "skillcup.open_question.completed",
        order,
        timestamp,
        enabled), Commentable
