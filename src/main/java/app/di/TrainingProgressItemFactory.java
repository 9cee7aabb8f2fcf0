/*
 * Supplies the converter from ResponseTrainingProgressItem to TrainingProgress, obtained from
 * ConverterFactory2.trainingProgressConverter with no further inputs. Each get calls the static
 * provideTrainingProgressItem.
 */
package app.di;

import com.oblezo.data.api.responses.progress.ResponseTrainingProgressItem;
import com.oblezo.domain.entity.progress.TrainingProgress;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingProgressItemFactory implements Factory<ValueConverter<ResponseTrainingProgressItem, TrainingProgress>> {

	private final ConverterFactory2 module;

	private TrainingProgressItemFactory(ConverterFactory2 module) {
		this.module = module;
	}

	@Override
	public ValueConverter<ResponseTrainingProgressItem, TrainingProgress> get() {
		return provideTrainingProgressItem(module);
	}

	public static TrainingProgressItemFactory create(ConverterFactory2 module) {
		return new TrainingProgressItemFactory(module);
	}

	public static ValueConverter<ResponseTrainingProgressItem, TrainingProgress> provideTrainingProgressItem(ConverterFactory2 module) {
		// A null converter from the module makes checkNotNullFromProvides throw
		// NullPointerException, so injection fails at this point rather than later at first use.
		return Preconditions.checkNotNullFromProvides(
				module.trainingProgressConverter()
		);
	}
}
