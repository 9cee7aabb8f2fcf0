/*
 * Exposes the ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> made by
 * ConverterFactory2 as an injectable dependency. It has no other inputs and keeps no state besides
 * the module.
 */
package app.di;

import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedStatsItem;
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem;

import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrajectoryProgressFactory implements Factory<ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem>> {
    /**
     * The ConverterFactory2 instance itself, fixed at create(), not a Provider, so every get()
     * uses the same module.
     */
    private final ConverterFactory2 apiProvider;

    private TrajectoryProgressFactory(ConverterFactory2 converterFactory2) {
        this.apiProvider = converterFactory2;
    }

    @Override
    public ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> get() {
        // Goes back to trajectoryFeedStatsConverter() on each call; whether one converter is
        // shared is up to that method.
        return provide(this.apiProvider);
    }

    public static TrajectoryProgressFactory create(ConverterFactory2 converterFactory2) {
        return new TrajectoryProgressFactory(converterFactory2);
    }

    /**
     * The converter comes from converterFactory2.trajectoryFeedStatsConverter() and is passed
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> provide(ConverterFactory2 converterFactory2) {
        return Preconditions.checkNotNullFromProvides(converterFactory2.trajectoryFeedStatsConverter());
    }
}
