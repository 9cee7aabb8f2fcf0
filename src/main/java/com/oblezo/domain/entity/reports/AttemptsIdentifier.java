/*
 * Pairs an attempt id with two report keys, one for the start of the attempt and one for its
 * completion.
 */
package com.oblezo.domain.entity.reports;

public interface AttemptsIdentifier {

    String getAttemptId();

    String getCompletionReportKey();

    String getStartReportKey();
}
