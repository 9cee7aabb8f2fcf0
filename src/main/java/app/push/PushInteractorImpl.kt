package app.push

import app.di2.PushTokenRepository
import app.prefs.KeyValueStore
import app.services.ServicesProvider
import app.ui.controls.SkillCupWorkManager
import com.oblezo.domain.entity.Notification
import icons.NotificationIconProvider
import io.reactivex.Completable
import java.util.Locale

/**
 * Registers the push token through PushTokenDataSource (POST /v3/devices/push-token) and keeps the
 * device id the server answers, so that log-out can drop the token again
 * (DELETE /v3/devices/push-token/{device_id}).
 */
class PushInteractorImpl(
    private val servicesProvider: ServicesProvider,
    private val pushTokenRepository: PushTokenRepository,
    private val keyValueStore: KeyValueStore,
    private val skillCupWorkManager: SkillCupWorkManager,
) : PushInteractor {

    override fun updateToken(token: String): Completable =
        pushTokenRepository.registerToken(token, Locale.getDefault().language, servicesProvider.platformType)
            .flatMapCompletable { deviceId -> Completable.fromAction { keyValueStore.putString(KEY_PUSH_DEVICE, deviceId) } }

    /**
     * A registration still waiting for its work is dropped; a registered token is deleted on the
     * server. Log-out goes on when the server can't be reached.
     */
    override fun unregister(): Completable = Completable.defer {
        skillCupWorkManager.cancelPushTokenUpdates()
        val deviceId = keyValueStore.getString(KEY_PUSH_DEVICE)
        if (deviceId.isNullOrEmpty()) {
            Completable.complete()
        } else {
            pushTokenRepository.deleteToken(deviceId)
                .andThen(Completable.fromAction { keyValueStore.remove(KEY_PUSH_DEVICE) })
                .onErrorComplete()
        }
    }

    override fun getNotificationIcon(type: Notification.Type): Int = icons.iconFor(type)

    override fun createNotification(
        type: String?,
        title: String?,
        text: String?,
        cardId: String?,
        postId: String?,
        pushId: String?
    ): Notification? {
        val notificationType = Notification.Type.values()
            .firstOrNull { it.name.equals(type, ignoreCase = true) } ?: return null
        val guid = pushId?.takeIf { it.isNotEmpty() } ?: "push-${System.currentTimeMillis()}"
        return Notification(
            guid,
            guid.hashCode(),
            notificationType,
            title,
            text,
            System.currentTimeMillis(),
            null,
            false,
            cardId?.takeIf { it.isNotEmpty() },
            postId?.takeIf { it.isNotEmpty() },
            true,
            false
        )
    }

    private val icons = NotificationIconProvider()

    private companion object {
        const val KEY_PUSH_DEVICE = "com.oblezo.key_push_device"
    }
}
