/*
 * Builds the converter from BasicCard to CardData by passing four collaborators to
 * ConverterFactory2.basicCardEntityConverter. The module instance is held directly. The quality,
 * card-entry, disk and error-handler collaborators come through providers, which get resolves on
 * every call, so each call builds a new converter from whatever those providers return at that
 * moment. The static provide method does the actual building and rejects a null result, so callers
 * that already hold the collaborators can skip the providers.
 */
package app.di;

import app.card.CardData;
import app.card.CardObject;
import app.convert.ValueConverter;
import app.disk.DiskObject;
import app.media.MediaQualityObject;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.disk.DiskItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BasicCardCollectionFactory implements Factory<ValueConverter<BasicCard, CardData>> {
  // Module object whose converter method is invoked. It is stored as it is, not through a
  // provider.
  private final ConverterFactory2 factory;

  private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

  private final Provider<ValueConverter<BasicCard, CardObject>> cardEntryProvider;

  private final Provider<ValueConverter<DiskItem, DiskObject>> diskProvider;

  private final Provider<ErrorHandler> sessionProvider;

  private BasicCardCollectionFactory(ConverterFactory2 factory,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<BasicCard, CardObject>> cardEntryProvider,
      Provider<ValueConverter<DiskItem, DiskObject>> diskProvider,
      Provider<ErrorHandler> sessionProvider) {
    this.factory = factory;
    this.qualityProvider = qualityProvider;
    this.cardEntryProvider = cardEntryProvider;
    this.diskProvider = diskProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ValueConverter<BasicCard, CardData> get() {
    // Argument order here must match the parameters of provide: quality, card entry, disk, then
    // error handler.
    return provide(factory, qualityProvider.get(), cardEntryProvider.get(), diskProvider.get(), sessionProvider.get());
  }

  public static BasicCardCollectionFactory create(ConverterFactory2 factory,
      Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
      Provider<ValueConverter<BasicCard, CardObject>> cardEntryProvider,
      Provider<ValueConverter<DiskItem, DiskObject>> diskProvider,
      Provider<ErrorHandler> sessionProvider) {
    return new BasicCardCollectionFactory(factory, qualityProvider, cardEntryProvider, diskProvider, sessionProvider);
  }

  public static ValueConverter<BasicCard, CardData> provide(ConverterFactory2 instance,
      ValueConverter<MediaQuality, MediaQualityObject> qualityConverter,
      ValueConverter<BasicCard, CardObject> cardEntryConverter,
      ValueConverter<DiskItem, DiskObject> diskConverter, ErrorHandler errorHandler) {
    // checkNotNullFromProvides throws a NullPointerException if basicCardEntityConverter returns
    // null, so a null never reaches the injection site.
    return Preconditions.checkNotNullFromProvides(instance.basicCardEntityConverter(qualityConverter, cardEntryConverter, diskConverter, errorHandler));
  }
}
