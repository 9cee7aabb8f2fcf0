/*
 * Reports a completed survey under skillcup.survey.completed, carrying a non-null comment string
 * through Commentable, as the open-question report does.
 */
package com.oblezo.domain.entity.reports

class ReportSurveyCompleted(
       identityParams: ReportIdentityParams,
       version: Int,
       timestamp: Long,
       isSent: Boolean,
       override val comment: String)
    :  BasicReport(identityParams,
        "skillcup.survey.completed",
        version,
        timestamp,
        isSent), Commentable
