/*
 * Contract for notification storage. It offers reactive reads of unsent ids and the unread count,
 * a paged local data source, read and delete marking by lists of ids, and page fetches by page,
 * size and tag. It also saves notifications, deletes single ones, and clears all of them.
 */
package notifications;

import com.oblezo.domain.entity.Notification;
import com.oblezo.domain.entity.NotificationData;

import java.util.List;

import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface NotificationRepository {

    Maybe<List<String>> getUnsentIds();

    Flowable<Integer> observeUnreadCount();

    Completable markAllAsRead();

    DataSource.Factory<Integer, Notification> notificationDataSourceFactory();

    Completable markAsRead(List<String> ids);

    Single<Integer> countUnread(List<String> ids);

    Completable markAsDeleted(List<String> ids);

    Single<NotificationData> fetchNotifications(int page, int pageSize, String tag);

    Completable deleteNotification(int notificationId);

    Completable saveNotification(NotificationData notificationData, boolean isForced);

    Completable deleteAll();
}
