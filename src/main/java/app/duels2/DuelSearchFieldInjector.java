package app.duels2;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the fields directly, so analytics and viewModelFactory must stay visible to this package.
 */
public final class DuelSearchFieldInjector {
    public static void injectAnalytics(DuelSearchFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModelFactory(DuelSearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
