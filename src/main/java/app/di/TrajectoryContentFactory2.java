/*
 * Supplies the converter from TrajectoryContentItem to TrajectoryContentData, built by
 * ConverterFactory2.trajectoryContentConverter out of two other converters. One maps MediaQuality
 * to MediaQualityObject and the other maps TrajectoryStageItem to TrajectoryStageData. Both are
 * held as providers and resolved in get, media converter first, then passed to the static provide.
 */
package app.di;

import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem;

import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import app.trajectory.TrajectoryContentData;
import app.trajectory.TrajectoryStageData;

public final class TrajectoryContentFactory2 implements dagger.internal.Factory<ValueConverter<TrajectoryContentItem, TrajectoryContentData>> {
  private final ConverterFactory2 module;

  /**
   * Unlike the item mappers, this depends on a ValueConverter for MediaQuality, not on a
   * MediaFactory for ResponseMediaQuality.
   */
  private final javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityConverterProvider;

  private final javax.inject.Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageData>> stageConverterProvider;

  private TrajectoryContentFactory2(ConverterFactory2 module,
      javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityConverter,
      javax.inject.Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageData>> stageConverter) {
    this.module = module;
    this.mediaQualityConverterProvider = mediaQualityConverter;
    this.stageConverterProvider = stageConverter;
  }

  @Override
  public ValueConverter<TrajectoryContentItem, TrajectoryContentData> get() {
    // Both inner converters are resolved on every call; if either provider throws, the module is
    // not called.
    return provide(module, mediaQualityConverterProvider.get(), stageConverterProvider.get());
  }

  public static TrajectoryContentFactory2 create(ConverterFactory2 module,
      javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityConverter,
      javax.inject.Provider<ValueConverter<TrajectoryStageItem, TrajectoryStageData>> stageConverter) {
    return new TrajectoryContentFactory2(module, mediaQualityConverter, stageConverter);
  }

  public static ValueConverter<TrajectoryContentItem, TrajectoryContentData> provide(
      ConverterFactory2 instance,
      ValueConverter<MediaQuality, MediaQualityObject> mediaQualityConverter,
      ValueConverter<TrajectoryStageItem, TrajectoryStageData> stageConverter) {
    // The two converters go to the module in the order media quality, then stage; the null check
    // throws NullPointerException if the module returns nothing.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.trajectoryContentConverter(mediaQualityConverter, stageConverter));
  }
}
