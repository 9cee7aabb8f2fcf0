package app.casecard;

import app.session.j1_2;

/**
 * CaseResultFragment receives only the view model factory from here.
 */
public final class RetryInjector {
    public static void injectDialogs(CaseResultFragment instance, j1_2.c_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
