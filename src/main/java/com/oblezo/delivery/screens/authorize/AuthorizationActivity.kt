package com.oblezo.delivery.screens.authorize

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.ui.binding.AuthorizationBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.Notification

/**
 * Where a tapped push notification (or a link handed to it) lands: a signed-in user goes on to the
 * home screen with the notification, anyone else to the log-in chooser, which keeps the
 * notification for after the log-in.
 */
class AuthorizationActivity : BaseActivity() {

    lateinit var authManager: AuthManager

    lateinit var workspaceSessionManager: WorkspaceSessionManager

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(AuthorizationBinding.inflate(layoutInflater).root)

        val notification = IntentCompat.getSerializableExtra(intent, EXTRA_NOTIFICATION, Notification::class.java)
        val uri = intent.data
        // Signed in as the launcher counts it: a stored token with its refresh token, on an https
        // workspace.
        val signedIn = !authManager.hasNoToken() && authManager.hasRefreshToken() &&
            !workspaceSessionManager.isHttpWorkspace()
        if (signedIn) {
            router.openHome(this, uri, notification)
        } else {
            router.openLogin(this, uri, notification)
        }
        finish()
    }

    companion object {
        private const val EXTRA_NOTIFICATION = "ru.oblezo.extra_key_notification"

        @JvmStatic
        fun createIntent(context: Context, notification: Notification): Intent =
            Intent(context, AuthorizationActivity::class.java)
                .putExtra(EXTRA_NOTIFICATION, notification)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        /** The tap action of the system notification; one per notification, by its unique id. */
        @JvmStatic
        fun createPendingIntent(context: Context, notification: Notification): PendingIntent =
            PendingIntent.getActivity(
                context,
                notification.unique,
                createIntent(context, notification),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        @JvmStatic
        fun startWithNotification(context: Context, notification: Notification) {
            context.startActivity(createIntent(context, notification))
        }

        @JvmStatic
        fun start(context: Context, uri: Uri?) {
            context.startActivity(Intent(context, AuthorizationActivity::class.java).setData(uri))
        }
    }
}
