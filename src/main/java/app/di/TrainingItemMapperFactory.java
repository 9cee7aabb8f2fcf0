/*
 * Produces the ValueConverter from ResponseTrainingItem to TrainingItem, obtained from
 * ConverterFactory2.trainingItemConverter. It needs the same MediaFactory, mapping a
 * ResponseMediaQuality to a list of MediaQuality, that CertificateItemMapperFactory uses. That
 * mapper is resolved from its provider on each get and passed to the static provide.
 */
package app.di;

import com.oblezo.data.api.responses.ResponseTrainingItem;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

import app.convert.MediaFactory;
import app.convert.ValueConverter;

public final class TrainingItemMapperFactory implements dagger.internal.Factory<ValueConverter<ResponseTrainingItem, TrainingItem>> {
  private final ConverterFactory2 module;

  private final javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapperProvider;

  private TrainingItemMapperFactory(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
    this.module = module;
    this.mediaQualityMapperProvider = mediaQualityMapper;
  }

  @Override
  public ValueConverter<ResponseTrainingItem, TrainingItem> get() {
    // The mapper is looked up before each module call, so no converter is reused across calls.
    return provide(module, mediaQualityMapperProvider.get());
  }

  public static TrainingItemMapperFactory create(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
    return new TrainingItemMapperFactory(module, mediaQualityMapper);
  }

  public static ValueConverter<ResponseTrainingItem, TrainingItem> provide(
      ConverterFactory2 instance,
      MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQualityMapper) {
    // A null converter from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.trainingItemConverter(mediaQualityMapper));
  }
}
