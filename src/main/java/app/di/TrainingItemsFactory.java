/*
 * Supplies the converter from TrainingItem to TrainingObjectWithPosition, which ConverterFactory2
 * builds around a MediaQuality-to-MediaQualityObject converter. The quality converter is kept as a
 * provider, resolved on every get and passed to the static provideTrainingItems, whose module
 * result goes through g_2.d.
 */
package app.di;

import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.training.TrainingItem;
import app.media.MediaQualityObject;
import app.training.data.TrainingObjectWithPosition;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class TrainingItemsFactory implements Factory<ValueConverter<TrainingItem, TrainingObjectWithPosition>> {

	private final ConverterFactory2 module;
	private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;

	private TrainingItemsFactory(
			ConverterFactory2 module,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider
	) {
		this.module = module;
		this.qualityProvider = qualityProvider;
	}

	@Override
	public ValueConverter<TrainingItem, TrainingObjectWithPosition> get() {
		// Resolving the provider here rather than in create means the nested converter is fetched
		// each time a new training converter is requested.
		return provideTrainingItems(
				module,
				qualityProvider.get()
		);
	}

	public static TrainingItemsFactory create(
			ConverterFactory2 module,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider
	) {
		return new TrainingItemsFactory(
				module,
				qualityProvider
		);
	}

	public static ValueConverter<TrainingItem, TrainingObjectWithPosition> provideTrainingItems(
			ConverterFactory2 module,
			ValueConverter<MediaQuality, MediaQualityObject> mediaQuality
	) {
		return g_2.d(
				module.trainingItemConverter(mediaQuality)
		);
	}
}
