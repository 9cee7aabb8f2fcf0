/*
 * Dagger factory for LegalPageViewModel, fed by an AnalyticsTracker provider. create wraps the
 * provider, and newInstance builds a view model from a ready tracker.
 */
package web.browser;

import app.content.AnalyticsTracker;

import com.oblezo.delivery.screens.browser.LegalPageViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrowserFactory implements Factory<LegalPageViewModel> {
    private final Provider<AnalyticsTracker> provider;

    private BrowserFactory(Provider<AnalyticsTracker> provider) {
        this.provider = provider;
    }

    public static BrowserFactory create(Provider<AnalyticsTracker> provider) {
        return new BrowserFactory(provider);
    }

    public static LegalPageViewModel newInstance(AnalyticsTracker analytics) {
        return new LegalPageViewModel(analytics);
    }

    /**
     * Resolves the provider on every call, so each get returns a new view model.
     */
    @Override
    public LegalPageViewModel get() {
        return newInstance(provider.get());
    }
}
