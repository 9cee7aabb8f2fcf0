/*
 * Builds the notification response converter when asked. get() fetches an ErrorHandler and passes
 * it, with the module, to the static provideNotificationResponseMapper, which calls the module and
 * checks the result for null. create only stores the module and the provider, so the ErrorHandler
 * is not fetched until the first get().
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseNotificationItem;
import com.oblezo.domain.entity.Notification;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

/**
 * Supplies the ResponseNotificationItem to Notification converter. errorHandlerProvider yields the
 * ErrorHandler handed to ConverterFactory2.notificationResponseConverter.
 */
public final class NotificationResponseMapperFactory implements Factory<ValueConverter<ResponseNotificationItem, Notification>> {
  private final ConverterFactory2 module;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private NotificationResponseMapperFactory(ConverterFactory2 module,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static NotificationResponseMapperFactory create(ConverterFactory2 module,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new NotificationResponseMapperFactory(module, errorHandlerProvider);
  }

  public static ValueConverter<ResponseNotificationItem, Notification> provideNotificationResponseMapper(
      ConverterFactory2 module, ErrorHandler errorHandler) {
    // A null converter from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.notificationResponseConverter(errorHandler));
  }

  @Override 
  public ValueConverter<ResponseNotificationItem, Notification> get() {
    // Every call fetches the ErrorHandler again and builds a converter through the module again.
    return provideNotificationResponseMapper(module, errorHandlerProvider.get());
  }
}
