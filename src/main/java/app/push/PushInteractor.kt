package app.push

import com.oblezo.domain.entity.Notification
import io.reactivex.Completable

/**
 * Push for this device: registers its push token with the server (UpdateFirebaseTokenWork), drops
 * it at log-out (SignOutInteractor) and turns a received push into the notification the app shows
 * (SkillcupMessagingService).
 */
interface PushInteractor {

    fun updateToken(token: String): Completable

    fun unregister(): Completable

    /** The small icon of a system notification of this type. */
    fun getNotificationIcon(type: Notification.Type): Int

    /** Null when the push names no notification type the app knows. */
    fun createNotification(
        type: String?,
        title: String?,
        text: String?,
        cardId: String?,
        postId: String?,
        pushId: String?
    ): Notification?
}
