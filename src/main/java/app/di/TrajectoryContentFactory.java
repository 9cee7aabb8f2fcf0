/*
 * Exposes the ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> made by
 * ConverterFactory2, so each TrajectoryContentItem maps to a whole list of
 * TrajectoryHashTagObject. It needs no inputs besides the module.
 */
package app.di;

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;

import java.util.List;

import app.convert.ValueConverter;
import app.hashtag.TrajectoryHashTagObject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrajectoryContentFactory implements Factory<ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>> {
    /**
     * The module instance itself, fixed when create() runs, not a Provider.
     */
    private final ConverterFactory2 apiProvider;

    private TrajectoryContentFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> get() {
        // Each call goes back to trajectoryContentListConverter(); whether the same converter
        // comes back is up to that method.
        return provide(this.apiProvider);
    }

    public static TrajectoryContentFactory create(ConverterFactory2 converterFactory2) {
        return new TrajectoryContentFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.trajectoryContentListConverter() and is passed
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.trajectoryContentListConverter());
    }
}
