package com.oblezo.delivery.screens.duels;

import app.content.AnalyticsTracker;

import app.session.j1_2;

/**
 * Assigns the package-visible injected fields of DuelQuestionFragment.
 */
public final class DuelQuestionInjector {

    public static void setAnalytics(DuelQuestionFragment activity, AnalyticsTracker analyticsTracker) {
        activity.analytics = analyticsTracker;
    }

    public static void setViewModelFactory(DuelQuestionFragment activity, j1_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
