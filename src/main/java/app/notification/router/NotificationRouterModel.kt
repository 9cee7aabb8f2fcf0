/*
 * Presenter that maps two entry points onto the Navigation router: openActivityLink starts
 * authentication and openActivity starts phone authentication. Each forwards the context, deep
 * link and notification unchanged.
 */
package app.notification.router

import android.content.Context
import android.net.Uri
import app.navigation.Navigation
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.Notification

class NotificationRouterModel(private var activityRouter: Navigation) : BasePresenter() {
    fun openActivityLink(context: Context, deepLink: Uri?, notification: Notification?) {

        activityRouter.openAuthentication(context, deepLink, notification)
    }

    fun openActivity(context: Context, deepLink: Uri?, notification: Notification?) {

        activityRouter.openPhoneAuth(context, deepLink, notification)
    }

}
