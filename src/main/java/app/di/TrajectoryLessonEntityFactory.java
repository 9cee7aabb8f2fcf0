/*
 * Builds the ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>
 * by handing ConverterFactory2.trajectoryLessonEntityDataConverter a card converter and a training
 * converter. Both come from h_2 holders read in get(), while the module is held directly. The
 * result has the type that TrajectoryLessonItemFactory takes, and it passes through g_2.d before
 * it is returned.
 */
package app.di;

import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.training.TrainingItem;
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem;

import app.card.CardData;
import app.convert.ValueConverter;
import app.trajectory.TrajectoryLessonEntityDataObjectWithInfo;
import app.training.data.TrainingData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrajectoryLessonEntityFactory implements d_2<ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>> {
    private final ConverterFactory2 apiProvider;
    /**
     * The card holder comes before the training holder, matching
     * trajectoryLessonEntityDataConverter's argument order. Their types differ, so a swap does not
     * compile.
     */
    private final h_2<ValueConverter<BasicCard, CardData>> cardMapper;
    private final h_2<ValueConverter<TrainingItem, TrainingData>> trainingMapper;

    private TrajectoryLessonEntityFactory(ConverterFactory2 converterFactory2, h_2<ValueConverter<BasicCard, CardData>> cardMapper, h_2<ValueConverter<TrainingItem, TrainingData>> trainingMapper) {
        this.apiProvider = converterFactory2;
        this.cardMapper = cardMapper;
        this.trainingMapper = trainingMapper;
    }

    @Override
    public ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo> get() {
        // Each call reads both holders and builds a new converter; none is kept here.
        return provide(this.apiProvider, this.cardMapper.get(), this.trainingMapper.get());
    }

    public static TrajectoryLessonEntityFactory create(ConverterFactory2 converterFactory2, h_2<ValueConverter<BasicCard, CardData>> cardMapper, h_2<ValueConverter<TrainingItem, TrainingData>> trainingMapper) {
        return new TrajectoryLessonEntityFactory(converterFactory2, cardMapper, trainingMapper);
    }

    /**
     * Static, so callers that already hold both converters can skip the holders.
     */
    public static ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo> provide(ConverterFactory2 converterFactory2, ValueConverter<BasicCard, CardData> cardConverter, ValueConverter<TrainingItem, TrainingData> trainingConverter) {
        return g_2.d(converterFactory2.trajectoryLessonEntityDataConverter(cardConverter, trainingConverter));
    }
}
