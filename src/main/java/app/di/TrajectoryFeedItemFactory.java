/*
 * Builds the ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem> by giving
 * ConverterFactory2.trajectoryFeedConverter a MediaFactory whose result for each
 * ResponseMediaQuality is a List of MediaQuality. The converter built here has the type that
 * TrajectoriesFeedFactory takes as its item converter. The MediaFactory is read from an h_2 holder
 * on each get(), and the converter passes through g_2.d before it is returned.
 */
package app.di;

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.trajectory.TrajectoryItem;

import java.util.List;

import app.convert.MediaFactory;
import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrajectoryFeedItemFactory implements d_2<ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>> {
    private final ConverterFactory2 apiProvider;
    private final h_2<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper;

    private TrajectoryFeedItemFactory(ConverterFactory2 converterFactory2, h_2<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
        this.apiProvider = converterFactory2;
        this.mediaQualityMapper = mediaQualityMapper;
    }

    @Override
    public ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem> get() {
        // Nothing is cached, so every call builds a new item converter around the holder's current
        // MediaFactory.
        return provide(this.apiProvider, this.mediaQualityMapper.get());
    }

    public static TrajectoryFeedItemFactory create(ConverterFactory2 converterFactory2, h_2<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
        return new TrajectoryFeedItemFactory(converterFactory2, mediaQualityMapper);
    }

    /**
     * Static, for callers that already have the MediaFactory.
     */
    public static ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem> provide(ConverterFactory2 converterFactory2, MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaFactory) {
        return g_2.d(converterFactory2.trajectoryFeedConverter(mediaFactory));
    }
}
