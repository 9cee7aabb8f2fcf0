/*
 * Builds the ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder> by giving
 * ConverterFactory2.trajectoriesFeedPageConverter a converter for single feed items. That item
 * converter is read from an h_2 holder at get() time and has the same type that
 * TrajectoryFeedItemFactory supplies. The result goes through g_2.d before it is returned.
 */
package app.di;

import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem;
import com.oblezo.domain.entity.trajectory.TrajectoryItem;
import com.oblezo.domain.entity.trajectory.TrajectoryItemPageHolder;

import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrajectoriesFeedFactory implements d_2<ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder>> {
    private final ConverterFactory2 apiProvider;
    private final h_2<ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>> trajectoryItemMapper;

    private TrajectoriesFeedFactory(ConverterFactory2 converterFactory2, h_2<ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>> trajectoryItemMapper) {
        this.apiProvider = converterFactory2;
        this.trajectoryItemMapper = trajectoryItemMapper;
    }

    @Override
    public ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder> get() {
        // Reads the holder on every call, so each get() builds a new page converter around
        // whatever item converter the holder returns at that moment.
        return provide(this.apiProvider, this.trajectoryItemMapper.get());
    }

    public static TrajectoriesFeedFactory create(ConverterFactory2 converterFactory2, h_2<ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>> trajectoryItemMapper) {
        return new TrajectoriesFeedFactory(converterFactory2, trajectoryItemMapper);
    }

    /**
     * Static, so a caller that already has the item converter can build the page converter
     * directly.
     */
    public static ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder> provide(ConverterFactory2 converterFactory2, ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem> valueConverter) {
        return g_2.d(converterFactory2.trajectoriesFeedPageConverter(valueConverter));
    }
}
