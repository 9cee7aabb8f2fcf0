package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets CaseCommentFragment2 fields directly: injectApi sets tracker, injectCallback sets
 * viewModelFactory.
 */
public final class CaseCommentFragment2Injector {

    public static void injectApi(CaseCommentFragment2 fieldTarget
        , AnalyticsTracker fieldValue) {
        fieldTarget.tracker = fieldValue;
    }

    public static void injectCallback(CaseCommentFragment2 fieldTarget
        , ViewModelProvider.Factory fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
