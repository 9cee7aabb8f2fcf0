package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Navigation
import com.oblezo.delivery.screens.landing.LandingActivity
import com.oblezo.domain.entity.Notification

/**
 * Routes between the app's two halves: the log-in screens (through [Navigation]) and the home
 * screen. Screens reach it as BaseActivity.router.
 */
class Router(private val navigation: Navigation) {

    /** The home screen, with the link or the push notification that started the app. */
    fun openHome(context: Context, uri: Uri?, notification: Notification?) {
        if (notification != null) {
            LandingActivity.startWithNotification(context, notification)
        } else {
            LandingActivity.startWithUri(context, uri)
        }
    }

    /** After a log-in: the home screen. */
    fun open(context: Context, uri: Uri?, notification: Notification?) = openHome(context, uri, notification)

    fun openMain(context: Context, uri: Uri?, notification: Notification?) = openHome(context, uri, notification)

    fun navigateAfterLogin(context: Context, uri: Uri?, notification: Notification?) =
        openHome(context, uri, notification)

    /** The log-in chooser. */
    fun openLogin(context: Context, uri: Uri?, notification: Notification?) {
        navigation.openAuthorizationSelection(context, uri, notification)
    }

    fun openLoginByPhone(context: Context, uri: Uri?, notification: Notification?) {
        navigation.openPhoneAuth(context, uri, notification)
    }

    fun openAuthentication(context: Context, uri: Uri?, notification: Notification?) {
        navigation.openAuthentication(context, uri, notification)
    }

    /** After a company code: the workspace's identity page (SSO) or its login and password. */
    fun startSso(context: Context, url: String?, uri: Uri?, notification: Notification?) {
        navigation.openSsoAuth(context, url, uri, notification)
    }

    fun startCredentials(context: Context, uri: Uri?, notification: Notification?) {
        navigation.openLoginPasswordAuth(context, uri, notification)
    }

    /** After the session was dropped: the log-in chooser. */
    fun logout(activity: Activity, uri: Uri?, notification: Notification?) {
        openLogin(activity, uri, notification)
    }

    /** A link that is no deep link of the app (the hub's openExternalLink): its page, in a Custom Tab or the web screen. */
    fun navigate(activity: Activity, destination: Uri) {
        navigation.openCustomTab(activity, destination.toString())
    }
}
