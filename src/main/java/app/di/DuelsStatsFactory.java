/*
 * Supplies the converter from the domain DuelsStats to a DuelsStatsObject, obtained from
 * ConverterFactory2.duelsStatsConverter with no other inputs.
 */
package app.di;

import app.convert.ValueConverter;
import app.duel.DuelsStatsObject;
import com.oblezo.domain.entity.DuelsStats;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuelsStatsFactory implements Factory<ValueConverter<DuelsStats, DuelsStatsObject>> {
   private final ConverterFactory2 repository;

   private DuelsStatsFactory(ConverterFactory2 repository) {
      this.repository = repository;
   }

   public static DuelsStatsFactory create(ConverterFactory2 repository) {
      return new DuelsStatsFactory(repository);
   }

   public static ValueConverter<DuelsStats, DuelsStatsObject> provide(ConverterFactory2 repository) {
      // If duelsStatsConverter returns null, this throws NullPointerException.
      return Preconditions.<ValueConverter<DuelsStats, DuelsStatsObject>>checkNotNullFromProvides(repository.duelsStatsConverter());
   }

   @Override
   public ValueConverter<DuelsStats, DuelsStatsObject> get() {
      // Nothing is stored, so each call asks the repository again.
      return provide(repository);
   }
}
