/*
 * Supplies the converter from DuelGameItem to DuelGame by calling the argument-free
 * ConverterFactory2.duelGameConverter. The module is its only state.
 */
package app.di;

import com.oblezo.domain.entity.DuelGameItem;

import app.convert.ValueConverter;
import app.duel.DuelGame;

public final class DuelGameItemFactory implements dagger.internal.Factory<ValueConverter<DuelGameItem, DuelGame>> {
  private final ConverterFactory2 module;

  private DuelGameItemFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<DuelGameItem, DuelGame> get() {
    // Every call goes back to the module for a converter.
    return provide(module);
  }

  public static DuelGameItemFactory create(ConverterFactory2 module) {
    return new DuelGameItemFactory(module);
  }

  public static ValueConverter<DuelGameItem, DuelGame> provide(ConverterFactory2 instance) {
    // A null return from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.duelGameConverter());
  }
}
