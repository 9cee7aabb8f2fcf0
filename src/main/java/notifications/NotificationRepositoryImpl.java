package notifications;

import androidx.paging.DataSource;

import app.api.ApiService;
import app.convert.ValueConverter;
import app.notification.NotificationDao;
import app.notification.NotificationObject;
import app.notification.UnseenCount;
import app.notification.UnseenCountDao;

import com.google.gson.Gson;
import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.data.api.requests.verification.RequestNotificationIds;
import com.oblezo.data.api.responses.ResponseNotificationItem;
import com.oblezo.data.api.responses.ResponseNotifications;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.Notification;
import com.oblezo.domain.entity.NotificationData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * The user's notifications: pages fetched from GET /v3/notifications are kept in the notification
 * table, the ids seen on this device are sent with PATCH /v3/notifications/seen, and the server's
 * unseen count is kept in unseen_count_notification for the Profile tab's badge. NotificationHandler
 * names the members: countUnread sends seen ids and answers the unseen count, deleteNotification
 * stores that count, markAsDeleted marks ids seen here and not yet sent, markAsRead marks them sent.
 */
public class NotificationRepositoryImpl implements NotificationRepository {

    /** The one row of unseen_count_notification. */
    private static final int UNSEEN_COUNT_ROW = 1;

    private final NotificationDao notificationDao;
    private final UnseenCountDao unseenCountDao;
    private final SkillcupDatabase database;
    private final ValueConverter<Notification, NotificationObject> notificationConverter;
    private final ApiService apiService;
    private final Gson gson;
    private final ValueConverter<ResponseNotificationItem, Notification> responseConverter;

    public NotificationRepositoryImpl(NotificationDao notificationDao, UnseenCountDao unseenCountDao,
            SkillcupDatabase database,
            ValueConverter<Notification, NotificationObject> notificationConverter,
            ApiService apiService, Gson gson,
            ValueConverter<ResponseNotificationItem, Notification> responseConverter) {
        this.notificationDao = notificationDao;
        this.unseenCountDao = unseenCountDao;
        this.database = database;
        this.notificationConverter = notificationConverter;
        this.apiService = apiService;
        this.gson = gson;
        this.responseConverter = responseConverter;
    }

    @Override
    public Maybe<List<String>> getUnsentIds() {
        return notificationDao.getUnsentGuids();
    }

    @Override
    public Flowable<Integer> observeUnreadCount() {
        return unseenCountDao.observeCountFlow();
    }

    @Override
    public Completable markAllAsRead() {
        return apiService.markAllNotificationsSeen()
                .andThen(Completable.fromAction(() -> {
                    notificationDao.markAllShown();
                    unseenCountDao.updateCount(new UnseenCount(UNSEEN_COUNT_ROW, 0));
                }));
    }

    @Override
    public DataSource.Factory<Integer, Notification> notificationDataSourceFactory() {
        return notificationDao.pagedNotifications().map(notificationConverter::reverseConvert);
    }

    @Override
    public Completable markAsRead(List<String> ids) {
        return notificationDao.markSent(ids);
    }

    @Override
    public Single<Integer> countUnread(List<String> ids) {
        return apiService.markNotificationsSeen(new RequestNotificationIds(ids))
                .map(this::unseenCountOf);
    }

    @Override
    public Completable markAsDeleted(List<String> ids) {
        return notificationDao.markShownUnsent(ids);
    }

    @Override
    public Single<NotificationData> fetchNotifications(int page, int pageSize, String tag) {
        // NotificationHandler passes the page size first, then the offset and the language.
        return apiService.getNotifications(page, pageSize, tag, gson.toJson(SortFilter.createdAtDesc()))
                .map(response -> new NotificationData(unseenCountOf(response),
                        responseConverter.convertList(new ArrayList<>(response.getData()))));
    }

    @Override
    public Completable deleteNotification(int notificationId) {
        return Completable.fromAction(() ->
                unseenCountDao.updateCount(new UnseenCount(UNSEEN_COUNT_ROW, notificationId)));
    }

    /**
     * The first page (isForced) replaces the stored notifications; later pages are added to them.
     */
    @Override
    public Completable saveNotification(NotificationData notificationData, boolean isForced) {
        return Completable.fromAction(() -> database.runInTransaction(() -> {
            if (isForced) {
                notificationDao.deleteAll();
            }
            notificationDao.insertAll(notificationConverter.convertList(notificationData.getList()));
            if (notificationData.getUnseenCount() != null) {
                unseenCountDao.updateCount(new UnseenCount(UNSEEN_COUNT_ROW, notificationData.getUnseenCount()));
            }
        }));
    }

    @Override
    public Completable deleteAll() {
        return Completable.fromAction(notificationDao::deleteAll);
    }

    /**
     * The server's count of unseen notifications (the page's meta), or, where it gives none, the
     * unseen ones in the answer.
     */
    private int unseenCountOf(ResponseNotifications response) {
        Integer unseen = response.getPage().getUnseenCount();
        if (unseen != null) {
            return unseen;
        }
        int count = 0;
        for (ResponseNotificationItem item : response.getData()) {
            if (!Boolean.TRUE.equals(item.isSeen())) {
                count++;
            }
        }
        return count;
    }
}
