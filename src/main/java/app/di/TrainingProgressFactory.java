/*
 * Supplies the converter from the domain TrainingProgress to TrainingProgressObject, which
 * ConverterFactory2 builds without other inputs. get forwards to the static
 * provideTrainingProgress, so code holding only the module can obtain a converter directly.
 */
package app.di;

import com.oblezo.domain.entity.progress.TrainingProgress;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import training.progress.TrainingProgressObject;

public final class TrainingProgressFactory implements Factory<ValueConverter<TrainingProgress, TrainingProgressObject>> {

	private final ConverterFactory2 module;

	private TrainingProgressFactory(ConverterFactory2 module) {
		this.module = module;
	}

	@Override
	public ValueConverter<TrainingProgress, TrainingProgressObject> get() {
		return provideTrainingProgress(module);
	}

	public static TrainingProgressFactory create(ConverterFactory2 module) {
		return new TrainingProgressFactory(module);
	}

	public static ValueConverter<TrainingProgress, TrainingProgressObject> provideTrainingProgress(ConverterFactory2 module) {
		return g_2.d(
				module.trainingProgressObjectConverter()
		);
	}
}
