/*
 * Static setters that dependency injection calls after CaseAnswerPreviewFragment is constructed;
 * each one overwrites the field's previous value and does not check its argument.
 */
package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets CaseAnswerPreviewFragment fields directly: injectAmplitudeInteractor sets amplitudeInteractor,
 * injectViewModelFactory sets viewModelFactory.
 */
public final class CaseAnswerPreviewFragmentInjector {

    public static void injectAmplitudeInteractor(CaseAnswerPreviewFragment fieldTarget
        , AnalyticsTracker fieldValue) {
        // The field must be visible to this package for this assignment to compile.
        fieldTarget.amplitudeInteractor = fieldValue;
    }

    public static void injectViewModelFactory(CaseAnswerPreviewFragment fieldTarget
        , ViewModelProvider.Factory fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
