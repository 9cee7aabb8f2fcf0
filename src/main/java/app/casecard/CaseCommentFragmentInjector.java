/*
 * Static member-injection helpers for CaseCommentFragment that each set one field: an analytics
 * tracker, a ForwardingDataSource and a view-model factory. They perform no validation, so the
 * fragment receives exactly what was passed, and call order does not matter.
 */
package app.casecard;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;

import androidx.lifecycle.ViewModelProvider;

public final class CaseCommentFragmentInjector {
    public static void injectAmplitudeInteractor(CaseCommentFragment instance, AnalyticsTracker amplitudeInteractor) {
        instance.amplitudeInteractor = amplitudeInteractor;
    }

    public static void injectEventHubInteractor(CaseCommentFragment instance, ForwardingDataSource eventHubInteractor) {
        instance.eventHubInteractor = eventHubInteractor;
    }

    public static void injectViewModelFactory(CaseCommentFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
