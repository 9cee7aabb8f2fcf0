/*
 * Supplies a converter from DuelResult to DuelResult2, built by
 * ConverterFactory2.duelResultConverter from a Gson instance that get resolves from its provider.
 */
package app.di;

import com.oblezo.domain.entity.DuelResult;
import com.google.gson.Gson;

import app.convert.ValueConverter;
import app.duel.DuelResult2;

public final class DuelResultFactory implements dagger.internal.Factory<ValueConverter<DuelResult, DuelResult2>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private DuelResultFactory(ConverterFactory2 module, javax.inject.Provider<Gson> gson) {
    this.module = module;
    this.gsonProvider = gson;
  }

  @Override
  public ValueConverter<DuelResult, DuelResult2> get() {
    // The Gson provider is queried each time, before the module is asked for a converter.
    return provide(module, gsonProvider.get());
  }

  public static DuelResultFactory create(ConverterFactory2 module, javax.inject.Provider<Gson> gson) {
    return new DuelResultFactory(module, gson);
  }

  public static ValueConverter<DuelResult, DuelResult2> provide(ConverterFactory2 instance,
      Gson gson) {
    // NullPointerException is thrown if duelResultConverter returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.duelResultConverter(gson));
  }
}
