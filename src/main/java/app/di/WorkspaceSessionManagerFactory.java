/*
 * Provides a WorkspaceSessionManager through NetworkModule.provideTeamsRepository, fed with a
 * TeamApi, a KeyValueStore and two HostSchemeInterceptor instances. All four are held as providers
 * and resolved in get, in that order, then passed by position to the static provide.
 */
package app.di;

import app.content.WorkspaceSessionManager;
import app.network.HostSchemeInterceptor;
import app.prefs.KeyValueStore;
import app.team.TeamApi;

public final class WorkspaceSessionManagerFactory implements dagger.internal.Factory<WorkspaceSessionManager> {
  private final NetworkModule module;

  private final javax.inject.Provider<TeamApi> teamApiProvider;

  private final javax.inject.Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * The two interceptor providers share one declared type, so only position tells them apart.
   */
  private final javax.inject.Provider<HostSchemeInterceptor> firstInterceptorProvider;

  private final javax.inject.Provider<HostSchemeInterceptor> secondInterceptorProvider;

  /**
   * Swapping the interceptor parameters in this constructor, in create or in provide would still
   * compile but would change which interceptor the module receives in each slot.
   */
  private WorkspaceSessionManagerFactory(NetworkModule module, javax.inject.Provider<TeamApi> teamApi,
      javax.inject.Provider<KeyValueStore> keyValueStore, javax.inject.Provider<HostSchemeInterceptor> firstInterceptor,
      javax.inject.Provider<HostSchemeInterceptor> secondInterceptor) {
    this.module = module;
    this.teamApiProvider = teamApi;
    this.keyValueStoreProvider = keyValueStore;
    this.firstInterceptorProvider = firstInterceptor;
    this.secondInterceptorProvider = secondInterceptor;
  }

  @Override
  public WorkspaceSessionManager get() {
    // Both interceptors are resolved separately, so whether they are the same object depends on
    // what each provider returns.
    return provide(module, teamApiProvider.get(), keyValueStoreProvider.get(), firstInterceptorProvider.get(), secondInterceptorProvider.get());
  }

  public static WorkspaceSessionManagerFactory create(NetworkModule module, javax.inject.Provider<TeamApi> teamApi,
      javax.inject.Provider<KeyValueStore> keyValueStore, javax.inject.Provider<HostSchemeInterceptor> firstInterceptor,
      javax.inject.Provider<HostSchemeInterceptor> secondInterceptor) {
    return new WorkspaceSessionManagerFactory(module, teamApi, keyValueStore, firstInterceptor, secondInterceptor);
  }

  public static WorkspaceSessionManager provide(NetworkModule instance, TeamApi teamApi, KeyValueStore keyValueStore,
      HostSchemeInterceptor firstInterceptor, HostSchemeInterceptor secondInterceptor) {
    // A null manager from provideTeamsRepository is rejected with NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTeamsRepository(teamApi, keyValueStore, firstInterceptor, secondInterceptor));
  }
}
