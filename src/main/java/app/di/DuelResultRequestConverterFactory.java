/*
 * Supplies the converter from a domain DuelResult to a RequestDuelResult, taken from
 * ConverterFactory2.duelResultRequestConverter. That method needs no inputs besides the repository
 * itself.
 */
package app.di;

import com.oblezo.data.api.requests.RequestDuelResult;
import com.oblezo.domain.entity.DuelResult;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuelResultRequestConverterFactory implements Factory<ValueConverter<DuelResult, RequestDuelResult>> {
   private final ConverterFactory2 repository;

   private DuelResultRequestConverterFactory(ConverterFactory2 repository) {
      this.repository = repository;
   }

   public static DuelResultRequestConverterFactory create(ConverterFactory2 repository) {
      return new DuelResultRequestConverterFactory(repository);
   }

   public static ValueConverter<DuelResult, RequestDuelResult> provide(ConverterFactory2 repository) {
      // If duelResultRequestConverter returns null, this throws NullPointerException instead of
      // returning it.
      return Preconditions.<ValueConverter<DuelResult, RequestDuelResult>>checkNotNullFromProvides(repository.duelResultRequestConverter());
   }

   @Override
   public ValueConverter<DuelResult, RequestDuelResult> get() {
      // The factory keeps no converter of its own, so each call asks the repository again.
      return provide(repository);
   }
}
