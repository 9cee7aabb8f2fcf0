package app.di;

import app.content.WorkspaceSessionManager;
import app.network.HostSchemeInterceptor;
import app.prefs.KeyValueStore;
import app.team.TeamApi;

/**
 * Produces WorkspaceSessionManager through provideTeamsRepository. That method takes a TeamApi, a
 * key-value store and two HostSchemeInterceptor instances.
 */
public final class WorkspaceSessionManagerFactory implements rn.d_2<WorkspaceSessionManager> {
  private final NetworkModule module;

  private final rn.h_2<TeamApi> teamApiProvider;

  private final rn.h_2<KeyValueStore> keyValueStoreProvider;

  private final rn.h_2<HostSchemeInterceptor> firstInterceptorProvider;

  private final rn.h_2<HostSchemeInterceptor> secondInterceptorProvider;

  private WorkspaceSessionManagerFactory(NetworkModule module, rn.h_2<TeamApi> teamApi,
      rn.h_2<KeyValueStore> keyValueStore, rn.h_2<HostSchemeInterceptor> firstInterceptor,
      rn.h_2<HostSchemeInterceptor> secondInterceptor) {
    this.module = module;
    this.teamApiProvider = teamApi;
    this.keyValueStoreProvider = keyValueStore;
    this.firstInterceptorProvider = firstInterceptor;
    this.secondInterceptorProvider = secondInterceptor;
  }

  @Override
  public WorkspaceSessionManager get() {
    return provide(module, teamApiProvider.get(), keyValueStoreProvider.get(), firstInterceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static WorkspaceSessionManagerFactory create(NetworkModule module, rn.h_2<TeamApi> teamApi,
      rn.h_2<KeyValueStore> keyValueStore, rn.h_2<HostSchemeInterceptor> firstInterceptor,
      rn.h_2<HostSchemeInterceptor> secondInterceptor) {
    return new WorkspaceSessionManagerFactory(module, teamApi, keyValueStore, firstInterceptor, secondInterceptor);
  }

  /**
   * The two interceptors share a type, so swapping firstInterceptor and secondInterceptor here, in
   * get() or in create() still compiles. Position alone tells them apart.
   */
  public static WorkspaceSessionManager provide(NetworkModule instance, TeamApi teamApi, KeyValueStore keyValueStore,
      HostSchemeInterceptor firstInterceptor, HostSchemeInterceptor secondInterceptor) {
    return rn.g_2.d(instance.provideTeamsRepository(teamApi, keyValueStore, firstInterceptor, secondInterceptor));
  }
}
