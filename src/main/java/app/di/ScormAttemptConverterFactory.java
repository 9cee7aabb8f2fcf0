/*
 * Supplies the converter from ResponseScormAttemptItem to ScormAttemptItem that
 * ConverterFactory2.scormAttemptConverter returns, a module method taking no arguments. The
 * factory holds no providers, so get() only forwards the stored module to the static provide().
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.scorm.ResponseScormAttemptItem;
import com.oblezo.domain.entity.scorm.ScormAttemptItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Pairs ResponseScormAttemptItem with ScormAttemptItem; ScormAttemptRequestConverterFactory pairs
 * ScormAttemptItem with the update request, so the two bindings share one type in different
 * positions.
 */
public final class ScormAttemptConverterFactory implements Factory<ValueConverter<ResponseScormAttemptItem, ScormAttemptItem>> {
  private final ConverterFactory2 module;

  private ScormAttemptConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<ResponseScormAttemptItem, ScormAttemptItem> get() {
    return provide(module);
  }

  public static ScormAttemptConverterFactory create(ConverterFactory2 module) {
    return new ScormAttemptConverterFactory(module);
  }

  public static ValueConverter<ResponseScormAttemptItem, ScormAttemptItem> provide(
      ConverterFactory2 instance) {
    // A null converter from the module raises NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.scormAttemptConverter());
  }
}
