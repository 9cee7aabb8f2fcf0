/*
 * Static helpers that write an analytics tracker and a view-model factory into CaseCardFragment's
 * fields; each call sets one field and checks nothing.
 */
package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

public final class CaseCardInjector {
    public static void injectAmplitudeInteractor(CaseCardFragment instance, AnalyticsTracker amplitudeInteractor) {
        instance.amplitudeInteractor = amplitudeInteractor;
    }

    public static void injectViewModelFactory(CaseCardFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
