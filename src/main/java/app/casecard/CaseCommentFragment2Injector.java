/*
 * Static setters for the injected fields of CaseCommentFragment2, called after construction;
 * neither checks its argument, so passing null clears the field.
 */
package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets CaseCommentFragment2 fields directly: injectTracker sets tracker, injectViewModelFactory sets
 * viewModelFactory.
 */
public final class CaseCommentFragment2Injector {

    public static void injectTracker(CaseCommentFragment2 fieldTarget
        , AnalyticsTracker fieldValue) {
        // Replaces any tracker already set.
        fieldTarget.tracker = fieldValue;
    }

    public static void injectViewModelFactory(CaseCommentFragment2 fieldTarget
        , ViewModelProvider.Factory fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
