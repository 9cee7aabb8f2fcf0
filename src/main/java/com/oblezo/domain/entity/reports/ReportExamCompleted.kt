/*
 * Exam-completed report holding the answers as found, total and completed counters that start at
 * zero and stay mutable, a stop-lesson flag, and attempt identity delegated to
 * ExamAttemptsIdentifier built from attemptId.
 */
package com.oblezo.domain.entity.reports

class ReportExamCompleted(
    identityParams: ReportIdentityParams,
    version: Int,
    timestamp: Long,
    isSent: Boolean,
    override val found: List<ReportExamSpecial.ReportExamAnswer>,
    override var total: Int = 0,
    override var completed: Int = 0,
    override val isStopLesson: Boolean = false,
    attemptId: String?
) : BasicReport(identityParams, "skillcup.exam.completed", version, timestamp, isSent),
    TestFindableParameterized<ReportExamSpecial.ReportExamAnswer>,
    AttemptsCount,
    StopLessonReport,
    AttemptsIdentifier by ExamAttemptsIdentifier(attemptId)
