/*
 * Exposes the ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem> made by
 * ConverterFactory2. Its second type, TrajectoryLessonEntityItem, is the first type of the
 * converter that TrajectoryLessonEntityFactory supplies.
 */
package app.di;

import com.oblezo.data.api.responses.trajectory.ResponseLessonEntityWithInfo;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;

import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonEntityFactory implements Factory<ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>> {
    /**
     * The ConverterFactory2 instance itself, fixed at create(), not a Provider.
     */
    private final ConverterFactory2 apiProvider;

    private LessonEntityFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem> get() {
        // Goes back to lessonEntityWithInfoConverter() on every call; whether the same converter
        // is returned is up to that method.
        return provide(this.apiProvider);
    }

    public static LessonEntityFactory create(ConverterFactory2 converterFactory2) {
        return new LessonEntityFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.lessonEntityWithInfoConverter() and is passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.lessonEntityWithInfoConverter());
    }
}
