/*
 * Supplies the MediaFactory that turns a ResponseMediaQuality into a List of MediaQuality, taken
 * from ConverterFactory2.mediaQualityListConverter with no other inputs. TrajectoryStageFactory
 * takes a provider of this same type as one of its two converter inputs.
 */
package app.di;

import app.convert.MediaFactory;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

public final class MediaQualityFactory implements dagger.internal.Factory<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> {
  private final ConverterFactory2 component;

  private MediaQualityFactory(ConverterFactory2 component) {
    this.component = component;
  }

  public static MediaQualityFactory create(ConverterFactory2 component) {
    return new MediaQualityFactory(component);
  }

  public static MediaFactory<ResponseMediaQuality, List<MediaQuality>> provideMediaQualities(
      ConverterFactory2 component) {
    // Throws a NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.mediaQualityListConverter());
  }

  @Override
  public MediaFactory<ResponseMediaQuality, List<MediaQuality>> get() {
    return provideMediaQualities(component);
  }
}
