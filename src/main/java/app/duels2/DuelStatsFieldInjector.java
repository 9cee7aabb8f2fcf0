/*
 * Static setters write an AnalyticsTracker and a DuelRepository straight into a
 * DuelStatsFragment's fields, which must therefore stay package-visible.
 */
package app.duels2;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;

public final class DuelStatsFieldInjector {
    public static void injectAnalytics(DuelStatsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectDuelRepository(DuelStatsFragment instance, DuelRepository duelRepository) {
        instance.duelRepository = duelRepository;
    }
}
