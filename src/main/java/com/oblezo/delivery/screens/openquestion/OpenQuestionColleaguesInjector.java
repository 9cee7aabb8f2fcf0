/*
 * Static setters assign the three package-visible injected fields of
 * OpenQuestionColleaguesActivity directly, so code in the same package can supply those
 * dependencies without going through the app injector.
 */
package com.oblezo.delivery.screens.openquestion;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ForwardingDataSource;

public final class OpenQuestionColleaguesInjector {

    public static void setAnalytics(OpenQuestionColleaguesActivity target, AnalyticsTracker value) {
        target.analytics = value;
    }

    public static void setCommentsService(OpenQuestionColleaguesActivity target, CardCommentRepository value) {
        target.commentsService = value;
    }

    public static void setRouter(OpenQuestionColleaguesActivity target, ForwardingDataSource value) {
        target.router2 = value;
    }
}
