/*
 * Supplies the converter that ConverterFactory2.scormAttemptRequestConverter returns. create()
 * keeps only the module; each get() calls the static provide(), which asks the module again and
 * throws NullPointerException on a null result.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.requests.RequestUpdateScormAttempt;
import com.oblezo.domain.entity.scorm.ScormAttemptItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ValueConverter pairing ScormAttemptItem with RequestUpdateScormAttempt; the type
 * arguments must stay in this order to match scormAttemptRequestConverter and the injection sites.
 */
public final class ScormAttemptRequestConverterFactory implements Factory<ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt>> {
  /**
   * The only dependency; no provider is held because the module method takes no arguments.
   */
  private final ConverterFactory2 module;

  private ScormAttemptRequestConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt> get() {
    return provide(module);
  }

  public static ScormAttemptRequestConverterFactory create(ConverterFactory2 module) {
    return new ScormAttemptRequestConverterFactory(module);
  }

  public static ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt> provide(
      ConverterFactory2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.scormAttemptRequestConverter());
  }
}
