/*
 * Identifies an exam attempt: the id comes from the constructor, while both report keys are fixed
 * constants, so every instance returns the same start and completion keys.
 */
package com.oblezo.domain.entity.reports;

public final class ExamAttemptsIdentifier implements AttemptsIdentifier {
    private final String attemptId;

    /**
     * attemptId is stored as given, null included.
     */
    public ExamAttemptsIdentifier(String attemptId) {
        this.attemptId = attemptId;
    }

    @Override // com.oblezo.domain.entity.reports.AttemptsIdentifier
    public String getAttemptId() {
        return this.attemptId;
    }

    @Override // com.oblezo.domain.entity.reports.AttemptsIdentifier
    public String getCompletionReportKey() {
        return "skillcup.exam.completed";
    }

    @Override // com.oblezo.domain.entity.reports.AttemptsIdentifier
    public String getStartReportKey() {
        return "skillcup.exam.started";
    }
}
