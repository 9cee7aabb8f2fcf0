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

import rn.d_2;
import rn.h_2;

/**
 * Produces NotificationRepositoryImpl, the concrete type, rather than the interface.
 */
public final class NotificationRepository_Factory implements d_2<NotificationRepositoryImpl> {
  private final h_2<NotificationDao> notificationDaoProvider;

  private final h_2<UnseenCountDao> unseenCountDaoProvider;

  private final h_2<SkillcupDatabase> databaseProvider;

  private final h_2<ValueConverter<Notification, NotificationObject>> notificationConverterProvider;

  private final h_2<ApiService> apiServiceProvider;

  private final h_2<Gson> gsonProvider;

  private final h_2<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider;

  /**
   * Private; instances come only from newInstance. Stores the seven sources as given and reads
   * none of them here.
   */
  private NotificationRepository_Factory(h_2<NotificationDao> notificationDaoProvider,
      h_2<UnseenCountDao> unseenCountDaoProvider,
      h_2<SkillcupDatabase> databaseProvider,
      h_2<ValueConverter<Notification, NotificationObject>> notificationConverterProvider,
      h_2<ApiService> apiServiceProvider, h_2<Gson> gsonProvider,
      h_2<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider) {
    this.notificationDaoProvider = notificationDaoProvider;
    this.unseenCountDaoProvider = unseenCountDaoProvider;
    this.databaseProvider = databaseProvider;
    this.notificationConverterProvider = notificationConverterProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.gsonProvider = gsonProvider;
    this.responseConverterProvider = responseConverterProvider;
  }

  public static NotificationRepository_Factory newInstance(
      h_2<NotificationDao> notificationDaoProvider,
      h_2<UnseenCountDao> unseenCountDaoProvider,
      h_2<SkillcupDatabase> databaseProvider,
      h_2<ValueConverter<Notification, NotificationObject>> notificationConverterProvider,
      h_2<ApiService> apiServiceProvider, h_2<Gson> gsonProvider,
      h_2<ValueConverter<ResponseNotificationItem, Notification>> responseConverterProvider) {
    return new NotificationRepository_Factory(notificationDaoProvider, unseenCountDaoProvider, databaseProvider, notificationConverterProvider, apiServiceProvider, gsonProvider, responseConverterProvider);
  }

  /**
   * Arguments follow the NotificationRepositoryImpl constructor order. The two ValueConverter
   * parameters differ only in type arguments, so swapping them fails to compile.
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
    // Every call fetches all seven sources again and constructs a new repository; nothing is
    // cached here.
    return provideInstance(notificationDaoProvider.get(), unseenCountDaoProvider.get(), databaseProvider.get(), notificationConverterProvider.get(), apiServiceProvider.get(), gsonProvider.get(), responseConverterProvider.get());
  }
}
