package app.di;

import app.di2.ApiService;
import app.ui.controls.PlaybackControls;
import app.prefs.KeyValueStore;
import push.PushInteractor;
import services.ServicesProvider;

/**
 * Builds the push interactor from four dependencies: services provider, key-value store, API
 * service and playback controls. All four providers are fetched on each get(), in that order,
 * before the module method runs.
 */
public final class PushInteractorFactory implements rn.d_2<PushInteractor> {
  private final ProvidersModule module;

  private final rn.h_2<ServicesProvider> servicesProviderProvider;

  private final rn.h_2<KeyValueStore> keyValueStoreProvider;

  private final rn.h_2<ApiService> apiServiceProvider;

  private final rn.h_2<PlaybackControls> playbackControlsProvider;

  private PushInteractorFactory(ProvidersModule module, rn.h_2<ServicesProvider> servicesProvider,
      rn.h_2<KeyValueStore> keyValueStore, rn.h_2<ApiService> apiService,
      rn.h_2<PlaybackControls> playbackControls) {
    this.module = module;
    this.servicesProviderProvider = servicesProvider;
    this.keyValueStoreProvider = keyValueStore;
    this.apiServiceProvider = apiService;
    this.playbackControlsProvider = playbackControls;
  }

  @Override
  public PushInteractor get() {
    return provide(module, servicesProviderProvider.get(), keyValueStoreProvider.get(), apiServiceProvider.get(), playbackControlsProvider.get());
  }

  public static PushInteractorFactory create(ProvidersModule module,
      rn.h_2<ServicesProvider> servicesProvider, rn.h_2<KeyValueStore> keyValueStore,
      rn.h_2<ApiService> apiService, rn.h_2<PlaybackControls> playbackControls) {
    return new PushInteractorFactory(module, servicesProvider, keyValueStore, apiService, playbackControls);
  }

  /**
   * Static form for callers that already hold the four values. Parameter order must stay aligned
   * with providePushInteractor.
   */
  public static PushInteractor provide(ProvidersModule instance, ServicesProvider servicesProvider,
      KeyValueStore keyValueStore, ApiService apiService, PlaybackControls playbackControls) {
    return rn.g_2.d(instance.providePushInteractor(servicesProvider, keyValueStore, apiService, playbackControls));
  }
}
