/*
 * Static setters that fill DuelQuestionFragment's package-private analytics and viewModelFactory
 * fields; both must be set before its onViewCreated runs.
 */
package com.oblezo.delivery.screens.duels;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

public final class DuelQuestionInjector {

    public static void setAnalytics(DuelQuestionFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analytics = analyticsTracker;
    }

    public static void setViewModelFactory(DuelQuestionFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
