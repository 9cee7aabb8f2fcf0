package app.casecard;

import app.content.AnalyticsTracker;

import app.session.j1_2;

/**
 * Sets CaseCommentFragment2 fields directly: injectApi sets tracker, injectCallback sets
 * viewModelFactory.
 */
public final class PresenterFieldInjector {

    public static void injectApi(CaseCommentFragment2 fieldTarget
        , AnalyticsTracker fieldValue) {
        fieldTarget.tracker = fieldValue;
    }

    public static void injectCallback(CaseCommentFragment2 fieldTarget
        , j1_2.c_2 fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
