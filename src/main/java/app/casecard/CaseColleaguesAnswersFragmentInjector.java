/*
 * Static member-injection helpers for CaseColleaguesAnswersFragment, assigning an analytics
 * tracker and a view-model factory to its fields; they can run in any order and store null
 * unchanged.
 */
package app.casecard;

import app.content.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

public final class CaseColleaguesAnswersFragmentInjector {
    public static void injectAmplitudeInteractor(CaseColleaguesAnswersFragment instance, AnalyticsTracker amplitudeInteractor) {
        instance.amplitudeInteractor = amplitudeInteractor;
    }

    public static void injectViewModelFactory(CaseColleaguesAnswersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
