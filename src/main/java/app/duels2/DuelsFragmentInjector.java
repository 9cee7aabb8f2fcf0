package app.duels2;

import app.content.DuelRepository;

import androidx.lifecycle.ViewModelProvider;

import app.deeplink2.DeepLinkService;

/**
 * Each method writes one DuelsFragment field directly. injectView fills analyticsTracker and
 * injectPresenter fills statsRepository.
 */
public final class DuelsFragmentInjector {
    public static void injectView(DuelsFragment instance, DeepLinkService analyticsTracker) {
        instance.deepLinkService = analyticsTracker;
    }

    public static void injectPresenter(DuelsFragment instance, DuelRepository statsViewModel) {
        instance.duelRepository = statsViewModel;
    }

    public static void injectCallback(DuelsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
