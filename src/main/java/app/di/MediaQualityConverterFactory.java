/*
 * Supplies the converter from MediaQuality to MediaQualityObject, taken from the module's
 * mediaQualityConverter. That call needs no inputs and is repeated on every get().
 */
package app.di;

import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaQualityConverterFactory implements Factory<ValueConverter<MediaQuality, MediaQualityObject>> {
  private final ConverterFactory2 module;

  private MediaQualityConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<MediaQuality, MediaQualityObject> get() {
    return provide(module);
  }

  public static MediaQualityConverterFactory create(ConverterFactory2 module) {
    return new MediaQualityConverterFactory(module);
  }

  public static ValueConverter<MediaQuality, MediaQualityObject> provide(ConverterFactory2 instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at the point
    // where the converter is provided.
    return Preconditions.checkNotNullFromProvides(instance.mediaQualityConverter());
  }
}
