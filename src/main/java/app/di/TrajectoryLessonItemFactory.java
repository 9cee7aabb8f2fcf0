/*
 * Builds the ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo> by giving
 * ConverterFactory2.trajectoryLessonEntityConverter an entity converter. That converter has the
 * type that TrajectoryLessonEntityFactory supplies and is read from an h_2 holder at get() time.
 * The result passes through g_2.d before it is returned.
 */
package app.di;

import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryLessonDataObjectWithInfo;
import app.trajectory.TrajectoryLessonEntityDataObjectWithInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrajectoryLessonItemFactory implements d_2<ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>> {
    private final ConverterFactory2 apiProvider;
    /**
     * Holds the converter for TrajectoryLessonEntityItem values that provide() hands to the
     * module.
     */
    private final h_2<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>> lessonEntityMapper;

    private TrajectoryLessonItemFactory(ConverterFactory2 converterFactory2, h_2<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>> lessonEntityMapper) {
        this.apiProvider = converterFactory2;
        this.lessonEntityMapper = lessonEntityMapper;
    }

    @Override
    public ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo> get() {
        // Reads the holder on every call, so each get() returns a new lesson converter; none is
        // cached.
        return provide(this.apiProvider, this.lessonEntityMapper.get());
    }

    public static TrajectoryLessonItemFactory create(ConverterFactory2 converterFactory2, h_2<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>> lessonEntityMapper) {
        return new TrajectoryLessonItemFactory(converterFactory2, lessonEntityMapper);
    }

    /**
     * Static, for callers that already have the entity converter.
     */
    public static ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo> provide(ConverterFactory2 converterFactory2, ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo> valueConverter) {
        return g_2.d(converterFactory2.trajectoryLessonEntityConverter(valueConverter));
    }
}
