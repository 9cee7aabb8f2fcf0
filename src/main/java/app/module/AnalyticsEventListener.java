package app.module;

import analytics.AnalyticsEvent;

/** An object which handles {@link AnalyticsEvent}s. */
public interface AnalyticsEventListener {

  /** Rise the specified {@link AnalyticsEvent} */
  void onEvent(AnalyticsEvent analyticEvent);
}
