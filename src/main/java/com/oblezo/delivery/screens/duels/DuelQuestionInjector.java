package com.oblezo.delivery.screens.duels;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Assigns the package-visible injected fields of DuelQuestionFragment.
 */
public final class DuelQuestionInjector {

    public static void setAnalytics(DuelQuestionFragment activity, AnalyticsTracker analyticsTracker) {
        activity.analytics = analyticsTracker;
    }

    public static void setViewModelFactory(DuelQuestionFragment activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
