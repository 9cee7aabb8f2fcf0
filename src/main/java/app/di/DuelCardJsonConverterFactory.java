/*
 * Supplies a converter from DuelCard to DuelQuestion, built by
 * ConverterFactory2.duelCardJsonConverter from a Gson instance. get resolves the Gson provider and
 * forwards the value to the static provide, which makes the module call.
 */
package app.di;

import com.oblezo.domain.entity.cards.DuelCard;
import com.google.gson.Gson;

import app.convert.ValueConverter;
import app.duel.DuelQuestion;

public final class DuelCardJsonConverterFactory implements dagger.internal.Factory<ValueConverter<DuelCard, DuelQuestion>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private DuelCardJsonConverterFactory(ConverterFactory2 module, javax.inject.Provider<Gson> gson) {
    this.module = module;
    this.gsonProvider = gson;
  }

  @Override
  public ValueConverter<DuelCard, DuelQuestion> get() {
    // Gson is looked up on each call, so every converter handed out is made with whatever instance
    // the provider returns at that moment.
    return provide(module, gsonProvider.get());
  }

  public static DuelCardJsonConverterFactory create(ConverterFactory2 module, javax.inject.Provider<Gson> gson) {
    return new DuelCardJsonConverterFactory(module, gson);
  }

  public static ValueConverter<DuelCard, DuelQuestion> provide(ConverterFactory2 instance,
      Gson gson) {
    // A null converter is turned into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.duelCardJsonConverter(gson));
  }
}
