/*
 * Supplies ScormAttemptRepository instances to Dagger. The factory holds one provider per
 * dependency, and each get call resolves all four providers and hands the results to provide,
 * which constructs a new repository. Because the constructor is private, create is the only way to
 * build the factory, while provide can also be called directly with dependencies that are already
 * resolved.
 */
package app.scorm;

import com.oblezo.data.api.requests.RequestUpdateScormAttempt;
import com.oblezo.data.api.responses.scorm.ResponseScormAttemptItem;
import com.oblezo.domain.entity.scorm.ScormAttemptItem;
import com.google.gson.Gson;

import app.api.ApiService;
import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScormAttemptFactory implements Factory<ScormAttemptRepository> {

  /**
   * Providers are stored unresolved, so dependencies are fetched again on every get call rather
   * than once when the factory is built.
   */
  private final Provider<ApiService> apiProvider;

  private final Provider<ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>> responseMapperProvider;

  private final Provider<ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>> requestMapperProvider;

  private final Provider<Gson> gsonProvider;

  private ScormAttemptFactory(
    Provider<ApiService> apiProvider,
    Provider<ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>> responseMapperProvider,
    Provider<ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>> requestMapperProvider,
    Provider<Gson> gsonProvider
  ) {
    this.apiProvider = apiProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.requestMapperProvider = requestMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves the providers in the order api, response mapper, request mapper, Gson, which matches
   * the parameter order of provide.
   */
  @Override
  public ScormAttemptRepository get() {
    return provide(
      apiProvider.get(),
      responseMapperProvider.get(),
      requestMapperProvider.get(),
      gsonProvider.get()
    );
  }

  public static ScormAttemptFactory create(
      Provider<ApiService> apiProvider,
      Provider<ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>> responseMapperProvider,
      Provider<ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>> requestMapperProvider,
      Provider<Gson> gsonProvider
  ) {
    return new ScormAttemptFactory(apiProvider, responseMapperProvider, requestMapperProvider, gsonProvider);
  }

  /**
   * Shared by get and by direct callers, so both paths build the repository the same way; nothing
   * is cached, and each call returns a new instance.
   */
  public static ScormAttemptRepository provide(ApiService api, ValueConverter<ResponseScormAttemptItem, ScormAttemptItem> responseMapper, ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt> requestMapper, Gson gson) {
    return new ScormAttemptRepository(api, responseMapper, requestMapper, gson);
  }
}
