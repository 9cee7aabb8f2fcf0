/*
 * Presenter for the login screen that forwards each user action to the Navigation router, passing
 * the deep link and notification through as given. It records an analytics event once when it is
 * constructed and again whenever support is opened.
 */
package app.notification.router

import android.content.Context
import android.net.Uri
import app.navigation.Navigation
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.Notification

class LoginScreenModel(private var router: Navigation) : BasePresenter() {
    init {
        // This runs in the initializer, so every new instance logs the screen event, including one
        // rebuilt after recreation.
        trackAnalyticsFailure("Login main screen")
    }

    fun openNotification(context: Context, deepLink: Uri?, notification: Notification?) {
        // Despite the method name, this opens the code authentication flow.
        router.openCodeAuth(context, deepLink, notification)
    }

    fun openSupport(context: Context) {
        trackAnalyticsFailure("Clicked Support")
        router.openSupport(context)
    }

    fun openNotificationDetail(context: Context, deepLink: Uri?, notification: Notification?) {
        // This opens login flow selection, not a notification detail screen.
        router.openLoginFlowSelection(context, deepLink, notification)
    }


}
