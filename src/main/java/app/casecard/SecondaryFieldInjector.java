package app.casecard;

import app.content.AnalyticsTracker;

import app.session.j1_2;

/**
 * Sets CaseAnswerPreviewFragment fields directly: injectService sets amplitudeInteractor,
 * injectListener sets viewModelFactory.
 */
public final class SecondaryFieldInjector {

    public static void injectService(CaseAnswerPreviewFragment fieldTarget
        , AnalyticsTracker fieldValue) {
        fieldTarget.amplitudeInteractor = fieldValue;
    }

    public static void injectListener(CaseAnswerPreviewFragment fieldTarget
        , j1_2.c_2 fieldValue) {
        fieldTarget.viewModelFactory = fieldValue;
    }
}
