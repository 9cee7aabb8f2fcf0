/*
 * Exam-opened report whose attempt identity is delegated to an ExamAttemptsIdentifier built from
 * the nullable attemptId.
 */
package com.oblezo.domain.entity.reports

class ReportExamOpened(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    attemptId: String?,
) : BasicReport(identityParams, "skillcup.exam.opened", version, timestamp, isSent),
    AttemptsIdentifier by ExamAttemptsIdentifier(attemptId)
