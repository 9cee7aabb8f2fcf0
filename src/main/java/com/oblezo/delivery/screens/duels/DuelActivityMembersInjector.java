/*
 * Static setters for the three package-private injected fields of DuelActivity. Each call writes
 * one field, with no order between calls and no null check; onCreate does the checking.
 */
package com.oblezo.delivery.screens.duels;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import androidx.lifecycle.ViewModelProvider;

public final class DuelActivityMembersInjector {
    public static void injectViewModelFactory(DuelActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectForwardingDataSource(DuelActivity instance, ForwardingDataSource forwardingDataSource) {
        instance.forwardingDataSource = forwardingDataSource;
    }

    public static void injectAnalytics(DuelActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
