/*
 * Fills in the four protected dependencies of a SkillcupViewModel by assigning its fields
 * directly, so inject must run before the view model uses any of them. The private constructor
 * leaves inject as the only entry point.
 */
package com.oblezo.delivery.common.android;

import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

/** Sets SkillcupViewModel's protected dependencies, as BasePresenterInjector does for BasePresenter. */
public final class SkillcupViewModelInjector {

    private SkillcupViewModelInjector() {
    }

    public static void inject(SkillcupViewModel target, ErrorHandler errorHandler, ForwardingDataSource dataRepository,
                              AnalyticsTracker analyticsTracker, ReportFactory reportFactory) {
        target.errorHandler = errorHandler;
        target.dataRepository = dataRepository;
        target.analyticsTracker = analyticsTracker;
        target.reportFactory = reportFactory;
    }
}
