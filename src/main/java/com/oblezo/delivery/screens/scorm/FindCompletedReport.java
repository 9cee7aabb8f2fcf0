/*
 * Turns a list of reports into at most one completed SCORM report. The termination flow in
 * ScormPlayerViewModel uses it to decide whether a completion should be forwarded.
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.ReportScormCompleted;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import java.util.List;

import lm.MaybeSource;
import lm.Observable;

final class FindCompletedReport extends Lambda<MaybeSource<? extends ReportScormCompleted>> implements Function1<List<? extends BasicReport>, MaybeSource<? extends ReportScormCompleted>> {

    public static final FindCompletedReport INSTANCE = new FindCompletedReport();

    FindCompletedReport() {
        super(1);
    }

    private static final boolean filterCompleted(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return ((Boolean) function1.invoke(obj)).booleanValue();
    }

    // Takes the last report and keeps it only when it is a completed SCORM report.
    @Override
    public final MaybeSource<? extends ReportScormCompleted> invoke(List<? extends BasicReport> reports) {
        Intrinsics.checkNotNullParameter(reports, "reports");
        Function1 predicate = IsScormCompletedPredicate.INSTANCE;
        // Only the position of the report matters. For [X, C], where C is completed, the result is
        // C. For [C, X] it is empty, and an empty list also gives an empty Maybe. The cast cannot
        // fail because the filter keeps only ReportScormCompleted instances.
        return Observable.fromIterable((Iterable) reports).lastElement().filter(value -> filterCompleted(predicate, value)).cast(ReportScormCompleted.class);
    }
}
