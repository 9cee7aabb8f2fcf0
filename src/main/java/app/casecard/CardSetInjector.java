package app.casecard;

import app.content.AnalyticsTracker;

import app.session.j1_2;

/**
 * Writes CaseColleaguesAnswersFragment fields directly; the fragment shares this package, so they
 * cannot be private.
 */
public final class CardSetInjector {
    public static void injectCallback(CaseColleaguesAnswersFragment instance, AnalyticsTracker amplitudeInteractor) {
        instance.amplitudeInteractor = amplitudeInteractor;
    }

    public static void injectDialogs(CaseColleaguesAnswersFragment instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
