/*
 * Turns a server notification item into a domain Notification in one direction only, since
 * reverseConvert throws.
 */
package app.notification.mapper

import com.oblezo.data.api.responses.ResponseNotificationItem
import com.oblezo.domain.entity.Notification
import app.convert.ValueConverter
import error.ErrorHandler
import java.util.Locale
import java.util.concurrent.TimeUnit

class ResponseNotificationMapper(reporter: ErrorHandler) : ValueConverter<ResponseNotificationItem, Notification>(reporter) {

    override fun convert(value: ResponseNotificationItem): Notification {
        // The type name is uppercased with the root locale before lookup. A null type also
        // throws IllegalArgumentException, so it is reported and becomes TYPE_CUSTOM too.
        val notificationType: Notification.Type = try {
            Notification.Type.valueOf(requireNotNull(value.type).uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            // The failed lookup is reported before the fallback, so unknown types are recorded
            // without stopping the mapping.
            reportError(e)
            Notification.Type.TYPE_CUSTOM
        }

        // id, title, description and sendAt are required, and their requireNotNull calls sit
        // outside the try, so a null there propagates. sendAt is in seconds, so 1700000000 becomes
        // 1700000000000 ms. unique is 0, image is null, the eleventh flag is true, and a missing
        // isSeen, isPublished or isAssignee becomes false.
        return Notification(
            requireNotNull(value.id),
            0,
            notificationType,
            requireNotNull(value.title),
            requireNotNull(value.description),
            TimeUnit.SECONDS.toMillis(requireNotNull(value.sendAt).toLong()),
            null,
            value.isSeen ?: false,
            value.entityId,
            value.postId,
            true,
            value.isPublished ?: false,
            value.isAssignee ?: false
        )
    }

    override fun reverseConvert(value: Notification): ResponseNotificationItem {
        throw RuntimeException("Not implemented!")
    }
}
