/*
 * Supplies the UserExamAttemptItem to UserExamAttemptObject converter from
 * ConverterFactory2.userExamAttemptConverter. It needs only the module. get() and the static
 * provideUserExamAttemptItemMapper reach the same module call; the static method serves callers
 * that already hold the module.
 */
package app.di;

import app.convert.ValueConverter;
import app.exam.attempt.UserExamAttemptObject;
import com.oblezo.domain.entity.exam.UserExamAttemptItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserExamAttemptItemMapperFactory implements Factory<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> {
  private final ConverterFactory2 module;

  private UserExamAttemptItemMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override 
  public ValueConverter<UserExamAttemptItem, UserExamAttemptObject> get() {
    return provideUserExamAttemptItemMapper(module);
  }

  public static ValueConverter<UserExamAttemptItem, UserExamAttemptObject> provideUserExamAttemptItemMapper(
      ConverterFactory2 module) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.userExamAttemptConverter());
  }

  public static UserExamAttemptItemMapperFactory create(ConverterFactory2 module) {
    return new UserExamAttemptItemMapperFactory(module);
  }
}
