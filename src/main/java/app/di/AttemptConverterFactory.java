/*
 * Builds the converter from Attempt to AttemptObject by passing a Gson instance to the module's
 * attemptConverter. Nothing is cached, so each get() pulls a Gson from its provider and calls the
 * module again. A null result from the module throws an exception instead of being injected.
 */
package app.di;

import app.attempt.AttemptObject;
import app.convert.ValueConverter;
import com.oblezo.domain.entity.attempt.Attempt;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AttemptConverterFactory implements Factory<ValueConverter<Attempt, AttemptObject>> {
  private final ConverterFactory2 module;

  private final Provider<Gson> gsonProvider;

  private AttemptConverterFactory(ConverterFactory2 module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ValueConverter<Attempt, AttemptObject> get() {
    return provide(module, gsonProvider.get());
  }

  public static AttemptConverterFactory create(ConverterFactory2 module,
      Provider<Gson> gsonProvider) {
    return new AttemptConverterFactory(module, gsonProvider);
  }

  public static ValueConverter<Attempt, AttemptObject> provide(ConverterFactory2 instance,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.attemptConverter(gson));
  }
}
