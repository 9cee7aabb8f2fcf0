package icons

import com.oblezo.domain.entity.Notification
import ru.oblezo.skillcup.R

/**
 * The small icon of a system notification, by the notification's type.
 */
class NotificationIconProvider {

    fun iconFor(type: Notification.Type): Int = R.drawable.ic_notification_small
}
