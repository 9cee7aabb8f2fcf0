/*
 * Exam-started report with a stop-lesson flag for StopLessonReport and attempt identity delegated
 * to an ExamAttemptsIdentifier built from attemptId.
 */
package com.oblezo.domain.entity.reports

class ReportExamStarted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    attemptId: String?,
    override val isStopLesson: Boolean
) : BasicReport(identityParams, "skillcup.exam.started", version, timestamp, isSent),
    AttemptsIdentifier by ExamAttemptsIdentifier(attemptId),
    StopLessonReport
