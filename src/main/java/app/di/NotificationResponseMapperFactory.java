package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.ResponseNotificationItem;
import com.oblezo.domain.entity.Notification;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import error.ErrorHandler;

/**
 * Supplies the ResponseNotificationItem to Notification converter. dataProvider yields the
 * ErrorHandler handed to ConverterFactory2.notificationResponseConverter.
 */
public final class NotificationResponseMapperFactory implements Factory<ValueConverter<ResponseNotificationItem, Notification>> {
  private final ConverterFactory2 module;

  private final Provider<ErrorHandler> dataProvider;

  private NotificationResponseMapperFactory(ConverterFactory2 module,
      Provider<ErrorHandler> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static NotificationResponseMapperFactory create(ConverterFactory2 module,
      Provider<ErrorHandler> dataProvider) {
    return new NotificationResponseMapperFactory(module, dataProvider);
  }

  public static ValueConverter<ResponseNotificationItem, Notification> provideNotificationResponseMapper(
      ConverterFactory2 module, ErrorHandler errorHandler) {
    // A null result throws NullPointerException here, before anything receives the converter.
    return Preconditions.checkNotNullFromProvides(module.notificationResponseConverter(errorHandler));
  }

  @Override 
  public ValueConverter<ResponseNotificationItem, Notification> get() {
    // The ErrorHandler is fetched, and a converter requested, on every call.
    return provideNotificationResponseMapper(module, dataProvider.get());
  }
}
