package app.di;

import app.api.TeamService;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
/**
 * TeamService comes from provideSyncApi over the injected Retrofit; ContentApiFactory also
 * draws on Provider<Retrofit>, so both services see one Retrofit setup when given the same
 * provider.
 */
public final class TeamServiceFactory implements Factory<TeamService> {
  private final NetworkModule module;

  private final Provider<Retrofit> inputProvider;

  private TeamServiceFactory(NetworkModule module, Provider<Retrofit> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public TeamService get() {
    return provide(module, inputProvider.get());
  }

  public static TeamServiceFactory create(NetworkModule module, Provider<Retrofit> inputProvider) {
    return new TeamServiceFactory(module, inputProvider);
  }

  public static TeamService provide(NetworkModule instance, Retrofit input) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncApi(input));
  }
}
