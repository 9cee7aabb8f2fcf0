/*
 * Supplies the converter that turns one BasicCard into a list of CardHashTagObject values. It
 * comes from ConverterFactory2.cardListConverter with no other inputs, and the static provide
 * rejects a null.
 */
package app.di;

import app.convert.ValueConverter;
import app.hashtag.CardHashTagObject;
import com.oblezo.domain.entity.cards.BasicCard;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasicCardListFactory implements Factory<ValueConverter<BasicCard, List<CardHashTagObject>>> {
  private final ConverterFactory2 factory;

  private BasicCardListFactory(ConverterFactory2 factory) {
    this.factory = factory;
  }

  @Override
  public ValueConverter<BasicCard, List<CardHashTagObject>> get() {
    // No providers are involved, so each call asks the module again. Whether the result is shared
    // depends on cardListConverter itself.
    return provide(factory);
  }

  public static ValueConverter<BasicCard, List<CardHashTagObject>> provide(
      ConverterFactory2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.cardListConverter());
  }

  public static BasicCardListFactory create(ConverterFactory2 factory) {
    return new BasicCardListFactory(factory);
  }
}
