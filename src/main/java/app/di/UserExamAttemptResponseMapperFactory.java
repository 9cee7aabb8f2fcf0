/*
 * Supplies the ResponseUserExamAttemptItem to UserExamAttemptItem converter from
 * ConverterFactory2.userExamAttemptResponseConverter. The factory holds only the module, and get()
 * forwards to the static provideUserExamAttemptResponseMapper, which makes the module call.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseUserExamAttemptItem;
import com.oblezo.domain.entity.exam.UserExamAttemptItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserExamAttemptResponseMapperFactory implements Factory<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> {
  private final ConverterFactory2 module;

  private UserExamAttemptResponseMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override 
  public ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem> get() {
    return provideUserExamAttemptResponseMapper(module);
  }

  public static ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem> provideUserExamAttemptResponseMapper(
      ConverterFactory2 module) {
    // A null converter from the module throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.userExamAttemptResponseConverter());
  }

  public static UserExamAttemptResponseMapperFactory create(ConverterFactory2 module) {
    // create is the only way to build the factory, since the constructor is private.
    return new UserExamAttemptResponseMapperFactory(module);
  }
}
