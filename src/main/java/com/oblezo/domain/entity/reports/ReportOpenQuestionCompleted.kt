/*
 * Reports a completed open question under skillcup.open_question.completed, carrying a non-null
 * comment string through Commentable.
 */
package com.oblezo.domain.entity.reports

class ReportOpenQuestionCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val comment: String)
    : BasicReport(identityParams,
        "skillcup.open_question.completed",
        version,
        timestamp,
        isSent), Commentable
