package web.browser;

import app.content.AnalyticsTracker;

import com.oblezo.delivery.screens.browser.LegalPageViewModel;

import rn.d_2;
import rn.h_2;

/**
 * Each get() creates a new LegalPageViewModel, taking the AnalyticsTracker from the provider at
 * that call.
 */
public final class BrowserFactory implements d_2<LegalPageViewModel> {
    private final h_2<AnalyticsTracker> provider;

    private BrowserFactory(h_2<AnalyticsTracker> provider) {
        this.provider = provider;
    }

    public static BrowserFactory create(h_2<AnalyticsTracker> provider) {
        return new BrowserFactory(provider);
    }

    public static LegalPageViewModel newInstance(AnalyticsTracker analytics) {
        return new LegalPageViewModel(analytics);
    }

    @Override
    public LegalPageViewModel get() {
        return newInstance(provider.get());
    }
}
