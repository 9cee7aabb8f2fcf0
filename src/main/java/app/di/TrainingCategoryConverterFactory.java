/*
 * Obtains the converter from ConverterFactory2 on each get() by calling the static
 * provideTrainingCategoryConverter with the stored module. There are no provider fields, so
 * nothing else is resolved, and a null converter from the module triggers NullPointerException
 * before it can be returned.
 */
package app.di;

import com.oblezo.data.api.responses.ResponseTrainingCategoryItem;
import com.oblezo.domain.entity.training.TrainingCategory;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ResponseTrainingCategoryItem to TrainingCategory converter from the module's
 * trainingCategoryConverter, which takes no dependencies.
 */
public final class TrainingCategoryConverterFactory implements Factory<ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>> {

	/**
	 * Set once through create(); it is the only state the factory keeps.
	 */
	private final ConverterFactory2 module;

	private TrainingCategoryConverterFactory(ConverterFactory2 module) {
		this.module = module;
	}

	@Override
	public ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> get() {
		return provideTrainingCategoryConverter(module);
	}

	public static TrainingCategoryConverterFactory create(ConverterFactory2 module) {
		return new TrainingCategoryConverterFactory(module);
	}

	public static ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> provideTrainingCategoryConverter(ConverterFactory2 module) {
		return Preconditions.checkNotNullFromProvides(
				module.trainingCategoryConverter()
		);
	}
}
