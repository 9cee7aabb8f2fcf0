package notifications;

import com.oblezo.domain.entity.Notification;
import com.oblezo.domain.entity.NotificationData;

import java.util.List;

import un.b_2;
import un.h_2;
import un.j_2;
import un.v_2;

import paging.r_2;

/**
 * List methods take string ids while deleteNotification takes an int id; the data source factory
 * is typed Integer to Notification.
 */
public interface NotificationRepository {

    j_2<List<String>> getUnsentIds();

    h_2<Integer> observeUnreadCount();

    b_2 markAllAsRead();

    r_2.c_2<Integer, Notification> notificationDataSourceFactory();

    b_2 markAsRead(List<String> ids);

    v_2<Integer> countUnread(List<String> ids);

    b_2 markAsDeleted(List<String> ids);

    v_2<NotificationData> fetchNotifications(int page, int pageSize, String tag);

    b_2 deleteNotification(int notificationId);

    b_2 saveNotification(NotificationData notificationData, boolean isForced);

    b_2 deleteAll();
}
