/*
 * Reports that an open question was opened, using skillcup.open_question.opened and only the base
 * report fields.
 */
package com.oblezo.domain.entity.reports

class ReportOpenQuestionOpened(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean)
    : BasicReport(identityParams,
        "skillcup.open_question.opened",
        version,
        timestamp,
        isSent)
