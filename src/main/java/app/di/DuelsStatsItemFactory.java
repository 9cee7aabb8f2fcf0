/*
 * Supplies the converter from a ResponseDuelsStatsItem to the domain DuelsStats, obtained from
 * ConverterFactory2.duelsStatsResponseConverter. Its output type is the input type of the
 * DuelsStatsObject converter above.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseDuelsStatsItem;
import com.oblezo.domain.entity.DuelsStats;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuelsStatsItemFactory implements Factory<ValueConverter<ResponseDuelsStatsItem, DuelsStats>> {
   private final ConverterFactory2 repository;

   private DuelsStatsItemFactory(ConverterFactory2 repository) {
      this.repository = repository;
   }

   public static DuelsStatsItemFactory create(ConverterFactory2 repository) {
      return new DuelsStatsItemFactory(repository);
   }

   public static ValueConverter<ResponseDuelsStatsItem, DuelsStats> provide(ConverterFactory2 repository) {
      // If duelsStatsResponseConverter returns null, this throws NullPointerException.
      return Preconditions.<ValueConverter<ResponseDuelsStatsItem, DuelsStats>>checkNotNullFromProvides(repository.duelsStatsResponseConverter());
   }

   @Override
   public ValueConverter<ResponseDuelsStatsItem, DuelsStats> get() {
      // Each call asks the repository again, because the factory holds no converter.
      return provide(repository);
   }
}
