/*
 * Pairs a found completed report with its request's terminate flag, so the result handler knows
 * whether to forward completion and whether to mark termination. For instance, false and report R
 * become (false, R).
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.domain.entity.reports.ReportScormCompleted;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import qn.Pair;

final class ToTerminationPair extends Lambda<Pair<? extends Boolean, ? extends ReportScormCompleted>> implements Function1<ReportScormCompleted, Pair<? extends Boolean, ? extends ReportScormCompleted>> {

    final boolean isTerminating;

    ToTerminationPair(boolean isTerminating) {
        super(1);
        this.isTerminating = isTerminating;
    }

    @Override
    public final Pair<Boolean, ReportScormCompleted> invoke(ReportScormCompleted report) {
        Intrinsics.checkNotNullParameter(report, "report");
        return new Pair<>(Boolean.valueOf(this.isTerminating), report);
    }
}
