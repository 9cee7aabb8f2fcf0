package app.session2

import android.net.Uri
import com.oblezo.domain.entity.Notification

/** The link or push notification the log-in started from, handed on to the home screen. */
interface NavigationDataProvider {
    fun deepLinkUri(): Uri?

    fun pendingNotification(): Notification?
}
