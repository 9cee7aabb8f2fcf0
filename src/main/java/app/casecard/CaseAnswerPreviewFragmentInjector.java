package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

/**
 * Sets CaseAnswerPreviewFragment fields directly: injectService sets amplitudeInteractor,
 * injectListener sets viewModelFactory.
 */
public final class CaseAnswerPreviewFragmentInjector {

    public static void injectService(CaseAnswerPreviewFragment fieldTarget
        , AnalyticsTracker fieldValue) {
        fieldTarget.amplitudeInteractor = fieldValue;
    }

    public static void injectListener(CaseAnswerPreviewFragment fieldTarget
        , ViewModelProvider.Factory fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
