/*
 * Yields the ApiService by handing a Retrofit instance to the network module's provideContentApi.
 */
package app.di;

import app.api.ApiService;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ContentApiFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> inputProvider;

  private ContentApiFactory(NetworkModule module, Provider<Retrofit> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  @Override
  public ApiService get() {
    // The Retrofit is fetched from its provider on every call, so whether two ApiService instances
    // share one Retrofit depends on how that provider is scoped.
    return provide(module, inputProvider.get());
  }

  public static ContentApiFactory create(NetworkModule module,
      Provider<Retrofit> inputProvider) {
    return new ContentApiFactory(module, inputProvider);
  }

  public static ApiService provide(NetworkModule instance, Retrofit input) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentApi(input));
  }
}
