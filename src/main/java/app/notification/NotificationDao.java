/*
 * Data-access contract for stored notifications: bulk insert and delete, a paging source, and
 * updates to the shown and sent flags, the last of them returned as Rx types.
 */
package app.notification;

import java.util.List;

import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface NotificationDao {

    void insertAll(List<NotificationObject> notifactions);

    void deleteAll();

    DataSource.Factory<Integer, NotificationObject> pagedNotifications();

    void markAllShown();

    Completable markShownUnsent(List<String> guid);

    Maybe<List<String>> getUnsentGuids();

    Completable markSent(List<String> guid);
}
