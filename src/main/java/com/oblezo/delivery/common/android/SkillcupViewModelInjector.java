package com.oblezo.delivery.common.android;

import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import error.ErrorHandler;

/** Sets SkillcupViewModel's protected dependencies, as BasePresenterInjector does for BasePresenter. */
public final class SkillcupViewModelInjector {

    private SkillcupViewModelInjector() {
    }

    public static void inject(SkillcupViewModel target, ErrorHandler errorLogger, ForwardingDataSource dataRepository,
                              AnalyticsTracker contentRepository, ReportFactory reportFactory) {
        target.errorLogger = errorLogger;
        target.dataRepository = dataRepository;
        target.contentRepository = contentRepository;
        target.reportFactory = reportFactory;
    }
}
