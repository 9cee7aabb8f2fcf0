/*
 * Supplies a converter from a TrajectoryWithProgressItem to a TrajectoryObject, obtained from
 * ConverterFactory2.trajectoryWithProgressConverter with no other inputs. Its input type is the
 * same as the TrajectoryData converter's, but it produces a different output type.
 */
package app.di;

import app.convert.ValueConverter;
import app.trajectory.TrajectoryObject;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrajectoryWithProgressFactory implements Factory<ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>> {
   private final ConverterFactory2 repository;

   private TrajectoryWithProgressFactory(ConverterFactory2 repository) {
      this.repository = repository;
   }

   public static TrajectoryWithProgressFactory create(ConverterFactory2 repository) {
      return new TrajectoryWithProgressFactory(repository);
   }

   public static ValueConverter<TrajectoryWithProgressItem, TrajectoryObject> provide(ConverterFactory2 repository) {
      // If trajectoryWithProgressConverter returns null, this throws NullPointerException.
      return Preconditions.<ValueConverter<TrajectoryWithProgressItem, TrajectoryObject>>checkNotNullFromProvides(repository.trajectoryWithProgressConverter());
   }

   @Override
   public ValueConverter<TrajectoryWithProgressItem, TrajectoryObject> get() {
      // The factory holds no converter, so each call asks the repository again.
      return provide(repository);
   }
}
