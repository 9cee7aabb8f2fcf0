package app.notification;

import java.util.List;

import paging.Paging;

import reactive.Completable;
import reactive.Flow;

public interface NotificationDao {

    void insertAll(List<NotificationObject> notifactions);

    void deleteAll();

    Paging.PagingSourceFactory<Integer, NotificationObject> pagedNotifications();

    void markAllShown();

    /**
     * A null list or a null element matches no row.
     */
    Completable markShownUnsent(List<String> guid);

    Flow<List<String>> getUnsentGuids();

    Completable markSent(List<String> guid);
}
