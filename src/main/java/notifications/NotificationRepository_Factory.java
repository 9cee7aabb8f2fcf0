/*
 * Dagger-style factory for NotificationRepositoryImpl, built from seven providers: two DAOs, the
 * database, two value converters, the API service and Gson. newInstance keeps the providers. get()
 * asks each provider for a value in constructor order and passes the values to provideInstance,
 * which calls the constructor, so every get() yields a new repository instance.
 */
package notifications;

import app.api.ApiService;
import com.oblezo.data.api.responses.ResponseNotificationItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.Notification;
import com.google.gson.Gson;
import app.convert.ValueConverter;
import app.notification.NotificationDao;
import app.notification.NotificationObject;
import app.notification.UnseenCountDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The type argument is the implementation class rather than the NotificationRepository interface,
 * so callers receive the concrete type.
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepositoryImpl> {
  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<UnseenCountDao> unseenCountDaoProvider;

  private final Provider<SkillcupDatabase> databaseProvider;

  /**
   * Converts Notification to NotificationObject; the generic parameters keep it apart from
   * responseConverterProvider, which converts ResponseNotificationItem to Notification.
   */
  private final Provider<ValueConverter<Notification, NotificationObject>> notificationConverterProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider;

  /**
   * Private, so instances are created only through newInstance.
   */
  private NotificationRepository_Factory(Provider<NotificationDao> notificationDaoProvider,
      Provider<UnseenCountDao> unseenCountDaoProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<ValueConverter<Notification, NotificationObject>> notificationConverterProvider,
      Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider,
      Provider<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
    this.unseenCountDaoProvider = unseenCountDaoProvider;
    this.databaseProvider = databaseProvider;
    this.notificationConverterProvider = notificationConverterProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.responseConverterProvider = responseConverterProvider;
  }

  public static NotificationRepository_Factory newInstance(
      Provider<NotificationDao> notificationDaoProvider,
      Provider<UnseenCountDao> unseenCountDaoProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<ValueConverter<Notification, NotificationObject>> notificationConverterProvider,
      Provider<ApiService> apiServiceProvider, Provider<Gson> gsonProvider,
      Provider<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider) {
    return new NotificationRepository_Factory(notificationDaoProvider, unseenCountDaoProvider, databaseProvider, notificationConverterProvider, apiServiceProvider, gsonProvider, responseConverterProvider);
  }

  /**
   * Builds the repository from dependencies that are already available, without providers; the
   * argument order matches the constructor and has to stay in step with it.
   */
  public static NotificationRepositoryImpl provideInstance(NotificationDao notificationDao,
      UnseenCountDao unseenCountDao, SkillcupDatabase database,
      ValueConverter<Notification, NotificationObject> notificationConverter,
      ApiService apiService, Gson gson,
      ValueConverter<ResponseNotificationItem, Notification> responseConverter) {
    return new NotificationRepositoryImpl(notificationDao, unseenCountDao, database, notificationConverter, apiService, gson, responseConverter);
  }

  @Override
  public NotificationRepositoryImpl get() {
    // Every get() calls each provider, so unscoped providers supply fresh dependencies to each new
    // repository.
    return provideInstance(notificationDaoProvider.get(), unseenCountDaoProvider.get(), databaseProvider.get(), notificationConverterProvider.get(), apiServiceProvider.get(), gsonProvider.get(), responseConverterProvider.get());
  }
}
