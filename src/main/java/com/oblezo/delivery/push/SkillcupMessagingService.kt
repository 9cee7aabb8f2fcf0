/*
 * Turns incoming push messages into shown notifications and forwards refreshed push tokens for
 * registration. onMessageReceived reads the notification payload and its data map, asks
 * pushInteractor to build a notification, and passes any result to notificator together with a
 * pending intent from AuthorizationActivity. onNewToken hands the token to skillCupWorkManager
 * only when the two session checks in shouldRegisterToken allow it.
 */
package com.oblezo.delivery.push

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.authorize.AuthorizationActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.push.PushInteractor
import app.ui.controls.SkillCupWorkManager
import notification.NotificationDisplayer

class SkillcupMessagingService : FirebaseMessagingService() {
    lateinit var pushInteractor: PushInteractor
    lateinit var profileInteractor: AuthManager
    lateinit var teamsInteractor: WorkspaceSessionManager
    lateinit var skillCupWorkManager: SkillCupWorkManager
    lateinit var notificator: NotificationDisplayer

    /**
     * Injection runs at construction, so every lateinit field is set before the platform can call
     * onMessageReceived or onNewToken.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * A getter rather than a stored value, so both checks are evaluated again each time a token
     * arrives and reflect the current session.
     */
    private val shouldRegisterToken get() = !profileInteractor.hasNoToken() && !teamsInteractor.isHttpWorkspace()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages have no notification payload and are dropped here without showing
        // anything.
        remoteMessage.notification?.let {
            val data = remoteMessage.data

            // Falls back to the data payload when the notification carries no card type
            val cardType = it.clickAction ?: data["card_type"]

            // Missing ids are passed as empty strings, never null.
            val notification = pushInteractor.createNotification(
                type = cardType,
                title = it.title,
                text = it.body,
                cardId = data.getOrDefault("card_id", ""),
                postId = data.getOrDefault("post_id", ""),
                pushId = data.getOrDefault("push_id", "")
            )
            // createNotification may return null, and then nothing is shown.
            notification?.let {
                notificator.show(
                    notification,
                    AuthorizationActivity.createPendingIntent(this, notification)
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // When either check fails, the token is discarded here and not stored anywhere.
        if (shouldRegisterToken) {
            skillCupWorkManager.updatePushToken(token)
        }
    }
}
