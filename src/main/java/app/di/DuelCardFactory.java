/*
 * Yields the converter from ResponseDuelItem to DuelCard, built by
 * ConverterFactory2.duelResponseConverter around a media factory that maps a ResponseMediaQuality
 * into a list of MediaQuality. get fetches that media factory from its provider on every call and
 * passes it to the static provide.
 */
package app.di;

import app.convert.MediaFactory;
import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseDuelItem;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.List;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DuelCardFactory implements Factory<ValueConverter<ResponseDuelItem, DuelCard>> {
  private final ConverterFactory2 factory;

  // Source of the MediaFactory handed to the duel converter. It is resolved only when get runs,
  // not at construction.
  private final Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider;

  private DuelCardFactory(ConverterFactory2 factory,
      Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider) {
    this.factory = factory;
    this.mediaQualityProvider = mediaQualityProvider;
  }

  @Override
  public ValueConverter<ResponseDuelItem, DuelCard> get() {
    return provide(factory, mediaQualityProvider.get());
  }

  public static DuelCardFactory create(ConverterFactory2 factory,
      Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider) {
    return new DuelCardFactory(factory, mediaQualityProvider);
  }

  public static ValueConverter<ResponseDuelItem, DuelCard> provide(ConverterFactory2 instance,
      MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaFactory) {
    // Rejects a null converter with a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.duelResponseConverter(mediaFactory));
  }
}
