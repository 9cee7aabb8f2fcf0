package app.casecard;

import app.content.AnalyticsTracker;

import app.session.j1_2;

/**
 * Writes CaseCardFragment fields directly from the same package, so they cannot be private.
 */
public final class CaseCardInjector {
    public static void injectCallback(CaseCardFragment instance, AnalyticsTracker amplitudeInteractor) {
        instance.amplitudeInteractor = amplitudeInteractor;
    }

    public static void injectDialogs(CaseCardFragment instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
