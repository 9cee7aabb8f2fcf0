/*
 * Supplies the Notification to NotificationObject converter from
 * ConverterFactory2.notificationConverter. It needs no other dependency, so get() just forwards
 * the stored module to the static provideNotificationMapper.
 */
package app.di;

import app.convert.ValueConverter;
import app.notification.NotificationObject;
import com.oblezo.domain.entity.Notification;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationMapperFactory implements Factory<ValueConverter<Notification, NotificationObject>> {
  private final ConverterFactory2 module;

  private NotificationMapperFactory(ConverterFactory2 module) {
    this.module = module;
  }

  public static NotificationMapperFactory create(ConverterFactory2 module) {
    return new NotificationMapperFactory(module);
  }

  public static ValueConverter<Notification, NotificationObject> provideNotificationMapper(
      ConverterFactory2 module) {
    // checkNotNullFromProvides throws NullPointerException if notificationConverter returns null;
    // otherwise it returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(module.notificationConverter());
  }

  @Override 
  public ValueConverter<Notification, NotificationObject> get() {
    return provideNotificationMapper(module);
  }
}
