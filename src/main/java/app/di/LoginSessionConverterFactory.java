/*
 * Supplies the converter from the domain LoginSession to UserSessionObject through the module's
 * loginSessionConverter.
 */
package app.di;

import app.convert.ValueConverter;
import app.session3.UserSessionObject;
import com.oblezo.domain.entity.session.LoginSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginSessionConverterFactory implements Factory<ValueConverter<LoginSession, UserSessionObject>> {
  private final ConverterFactory2 module;

  private LoginSessionConverterFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<LoginSession, UserSessionObject> get() {
    return provide(module);
  }

  public static LoginSessionConverterFactory create(ConverterFactory2 module) {
    return new LoginSessionConverterFactory(module);
  }

  public static ValueConverter<LoginSession, UserSessionObject> provide(
      ConverterFactory2 instance) {
    // No instance is stored, so every get() asks the module anew. The module method decides
    // whether callers share one converter, and a null return throws.
    return Preconditions.checkNotNullFromProvides(instance.loginSessionConverter());
  }
}
