package app.di;

import app.card.CardItem;
import app.card.CardObject;
import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.training.ValviNixItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the CardItem to ValviNixItem converter. It is built from the MediaQuality to
 * MediaQualityObject converter and the BasicCard to CardObject converter.
 */
public final class ValviNixMapperFactory implements Factory<ValueConverter<CardItem, ValviNixItem>> {
  private final ConverterFactory2 module;

  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  private final Provider<ValueConverter<BasicCard, CardObject>> cardProvider;

  private ValviNixMapperFactory(ConverterFactory2 module,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<BasicCard, CardObject>> cardProvider) {
    this.module = module;
    this.qualityProvider = qualityProvider;
    this.cardProvider = cardProvider;
  }

  public static ValviNixMapperFactory create(ConverterFactory2 module,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<BasicCard, CardObject>> cardProvider) {
    return new ValviNixMapperFactory(module, qualityProvider, cardProvider);
  }

  public static ValueConverter<CardItem, ValviNixItem> provideValviNixMapper(
      ConverterFactory2 module,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter,
      ValueConverter<BasicCard, CardObject> cardConverter) {
    // The quality converter comes before the card converter, matching valviNixConverter. Their
    // types differ, so swapping them does not compile. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.valviNixConverter(qualityConverter, cardConverter));
  }

  @Override 
  public ValueConverter<CardItem, ValviNixItem> get() {
    // Both converters are fetched on every call, quality first.
    return provideValviNixMapper(module, qualityProvider.get(), cardProvider.get());
  }
}
