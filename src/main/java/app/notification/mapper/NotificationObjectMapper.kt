/*
 * Converts between the domain Notification and NotificationObject in both directions by copying
 * fields by position, with the type stored as its enum name.
 */
package app.notification.mapper

import app.convert.ValueConverter
import app.notification.NotificationObject
import com.oblezo.domain.entity.Notification

class NotificationObjectMapper : ValueConverter<Notification, NotificationObject>() {

    /**
     * The eleventh argument is always true here, whatever the source holds, and taskId and postId
     * go into the fields that reverseConvert later reads back as cardId and postGuid.
     */
    public override fun convert(value: Notification): NotificationObject {
        return NotificationObject(
                value.guid,
                value.unique,
                value.type.name,
                value.title,
                value.description,
                value.timestamp,
                value.image,
                value.isShown,
                value.taskId,
                value.postId,
                true,
                value.isPublished,
                value.isAssignee
        )
    }

    public override fun reverseConvert(value: NotificationObject): Notification {
        // A null or unrecognised type name makes valueOf throw, and the catch turns that into
        // TYPE_CUSTOM, so the type never makes the reverse conversion fail.
        return Notification(
                value.guid,
                value.unique,
                try { Notification.Type.valueOf(value.type.orEmpty()) } catch (e: Exception) { Notification.Type.TYPE_CUSTOM },
                value.title,
                value.description,
                value.timestamp,
                value.image,
                value.isShown,
                value.cardId,
                value.postGuid,
                value.isSent,
                value.isPublished,
                value.isAssignee
        )
    }
}
