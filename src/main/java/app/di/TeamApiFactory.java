/*
 * Supplies TeamApi by passing a TeamService to RepositoryModule.provideTeamsApiStore. The factory
 * stores the module and a TeamService provider; get() resolves the provider once per call and
 * delegates to the static provide(), which throws NullPointerException if the module returns null.
 */
package app.di;

import app.team.TeamApi;
import app.api.TeamService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TeamApiFactory implements Factory<TeamApi> {
  private final RepositoryModule module;

  /**
   * Resolved inside get() rather than at create(), so no TeamService is requested until a TeamApi
   * is.
   */
  private final Provider<TeamService> teamServiceProvider;

  private TeamApiFactory(RepositoryModule module, Provider<TeamService> teamServiceProvider) {
    this.module = module;
    this.teamServiceProvider = teamServiceProvider;
  }

  @Override
  public TeamApi get() {
    return provide(module, teamServiceProvider.get());
  }

  public static TeamApiFactory create(RepositoryModule module,
      Provider<TeamService> teamServiceProvider) {
    return new TeamApiFactory(module, teamServiceProvider);
  }

  /**
   * get() unwraps the teamServiceProvider first, so this static path needs a live TeamService.
   */
  public static TeamApi provide(RepositoryModule instance, TeamService teamService) {
    return Preconditions.checkNotNullFromProvides(instance.provideTeamsApiStore(teamService));
  }
}
