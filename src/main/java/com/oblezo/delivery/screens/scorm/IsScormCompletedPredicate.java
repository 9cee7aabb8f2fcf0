/*
 * Stateless predicate shared through INSTANCE. It is true exactly when a report is a
 * ReportScormCompleted, and FindCompletedReport applies it to the last report of a list.
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.ReportScormCompleted;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

final class IsScormCompletedPredicate extends Lambda<Boolean> implements Function1<BasicReport, Boolean> {

    public static final IsScormCompletedPredicate INSTANCE = new IsScormCompletedPredicate();

    IsScormCompletedPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(BasicReport lastReport) {
        Intrinsics.checkNotNullParameter(lastReport, "lastReport");
        return Boolean.valueOf(lastReport instanceof ReportScormCompleted);
    }
}
