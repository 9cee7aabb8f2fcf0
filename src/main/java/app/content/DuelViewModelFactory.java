/*
 * Dependency-injection factory that builds a FavoriteRepositoryImpl from ten Providers. create
 * only captures the providers. Each call to get() asks every provider for a value once and hands
 * the ten values to newInstance, which calls the constructor with them in field order. Field names
 * do not match the types they provide, so the provider types, not the names, show what each
 * argument is.
 */
package app.content;

import app.favorite3.FavoriteRepository;
import app.delivery.events.DeliveryView;
import app.disk.paging.DiskRepository;
import app.module.AnalyticsEventListener;
import app.prefs.KeyValueStore;
import app.training3.TrainingRepository;

import rn.Factory;
import rn.Provider;

public final class DuelViewModelFactory implements Factory<FavoriteRepositoryImpl> {
    private final Provider<FavoriteRepository> userStore;

    private final Provider<app.feed2.FeedRepository> feedStore;

    private final Provider<app.duel.paging.DuelRepository> analyticsTracker;

    private final Provider<TrainingRepository> settingsStore;

    private final Provider<DeliveryView> preferences;

    private final Provider<DuelRepository> duelRepository;

    private final Provider<TrainingInteractor> sessionStore;

    private final Provider<KeyValueStore> shareStore;

    private final Provider<AnalyticsEventListener> contentStore;

    private final Provider<DiskRepository> clock;

    /**
     * The constructor is private, so instances come only from create, which does nothing but store
     * the ten providers.
     */
    private DuelViewModelFactory(Provider<FavoriteRepository> userStore,
                                 Provider<app.feed2.FeedRepository> feedStore,
                                 Provider<app.duel.paging.DuelRepository> analyticsTracker,
                                 Provider<TrainingRepository> settingsStore,
                                 Provider<DeliveryView> preferences,
                                 Provider<DuelRepository> duelRepository,
                                 Provider<TrainingInteractor> sessionStore,
                                 Provider<KeyValueStore> shareStore,
                                 Provider<AnalyticsEventListener> contentStore,
                                 Provider<DiskRepository> clock) {
        this.userStore = userStore;
        this.feedStore = feedStore;
        this.analyticsTracker = analyticsTracker;
        this.settingsStore = settingsStore;
        this.preferences = preferences;
        this.duelRepository = duelRepository;
        this.sessionStore = sessionStore;
        this.shareStore = shareStore;
        this.contentStore = contentStore;
        this.clock = clock;
    }

    public static DuelViewModelFactory create(Provider<FavoriteRepository> userStore,
                                              Provider<app.feed2.FeedRepository> feedStore,
                                              Provider<app.duel.paging.DuelRepository> analyticsTracker,
                                              Provider<TrainingRepository> settingsStore,
                                              Provider<DeliveryView> preferences,
                                              Provider<DuelRepository> duelRepository,
                                              Provider<TrainingInteractor> sessionStore,
                                              Provider<KeyValueStore> shareStore,
                                              Provider<AnalyticsEventListener> contentStore,
                                              Provider<DiskRepository> clock) {
        return new DuelViewModelFactory(userStore, feedStore, analyticsTracker, settingsStore, preferences, duelRepository, sessionStore, shareStore, contentStore, clock);
    }

    /**
     * Builds the object straight from ready values without providers; arguments go to the
     * FavoriteRepositoryImpl constructor in exactly the order received, so this order must stay
     * the same as that constructor's parameter list.
     */
    public static FavoriteRepositoryImpl newInstance(FavoriteRepository userStore,
                                                     app.feed2.FeedRepository feedStore,
                                                     app.duel.paging.DuelRepository analyticsTracker,
                                                     TrainingRepository settingsStore,
                                                     DeliveryView preferences,
                                                     DuelRepository duelRepository,
                                                     TrainingInteractor sessionStore,
                                                     KeyValueStore shareStore,
                                                     AnalyticsEventListener contentStore,
                                                     DiskRepository clock) {
        return new FavoriteRepositoryImpl(userStore, feedStore, analyticsTracker, settingsStore, preferences, duelRepository, sessionStore, shareStore, contentStore, clock);
    }

    @Override
    public FavoriteRepositoryImpl get() {
        // A new FavoriteRepositoryImpl is built on every call; whether the ten dependencies are
        // shared between calls depends only on what each provider returns, not on this factory.
        return newInstance(userStore.get(), feedStore.get(), analyticsTracker.get(), settingsStore.get(), preferences.get(), duelRepository.get(), sessionStore.get(), shareStore.get(), contentStore.get(), clock.get());
    }
}
