/*
 * Fills DuelsFragment's deepLinkService, duelRepository and viewModelFactory with plain
 * assignments, so those fields need package visibility and a second call replaces the earlier
 * value. Nothing checks for null, and the fields stay unset until these methods run.
 */
package app.duels2;

import app.content.DuelRepository;

import androidx.lifecycle.ViewModelProvider;

import app.deeplink2.DeepLinkService;

/**
 * Each method writes one DuelsFragment field directly. injectView fills analyticsTracker and
 * injectPresenter fills statsRepository.
 */
public final class DuelsFragmentInjector {
    public static void injectDeepLinkService(DuelsFragment instance, DeepLinkService deepLinkService) {
        instance.deepLinkService = deepLinkService;
    }

    public static void injectDuelRepository(DuelsFragment instance, DuelRepository duelRepository) {
        instance.duelRepository = duelRepository;
    }

    public static void injectViewModelFactory(DuelsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
