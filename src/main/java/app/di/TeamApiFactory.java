package app.di;

import app.team.TeamApi;
import app.api.TeamService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TeamApiFactory implements Factory<TeamApi> {
  private final RepositoryModule module;

  private final Provider<TeamService> provider;

  private TeamApiFactory(RepositoryModule module, Provider<TeamService> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TeamApi get() {
    return provide(module, provider.get());
  }

  public static TeamApiFactory create(RepositoryModule module,
      Provider<TeamService> provider) {
    return new TeamApiFactory(module, provider);
  }

  /**
   * The parameter named provider is already a resolved TeamService, not a Provider; get() unwraps
   * it first, so this static path needs a live instance.
   */
  public static TeamApi provide(RepositoryModule instance, TeamService provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTeamsApiStore(provider));
  }
}
