package app.duels2;

import app.content.DuelRepository;

import app.session.ViewModelProvider;

import app.deeplink2.DeepLinkService;

/**
 * Each method writes one DuelsFragment field directly. injectView fills analyticsTracker and
 * injectPresenter fills statsRepository.
 */
public final class ReportScreenFieldInjector {
    public static void injectView(DuelsFragment instance, DeepLinkService analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectPresenter(DuelsFragment instance, DuelRepository statsViewModel) {
        instance.statsRepository = statsViewModel;
    }

    public static void injectCallback(DuelsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
