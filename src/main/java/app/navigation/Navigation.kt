/*
 * Declares entry points for opening the log-in flows, the session screen, support and browser
 * pages. The log-in methods take a nullable resultUri and Notification; openSsoAuth takes a title
 * and url in place of resultUri.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import com.oblezo.domain.entity.Notification

/** Opens the log-in screens, sessions, support and web pages (NavigationImpl). */
interface Navigation {
    fun openAuthentication(context: Context, resultUri: Uri?, notification: Notification?)
    fun openLoginFlowSelection(context: Context, resultUri: Uri?, notification: Notification?)
    fun openLoginPasswordAuth(context: Context, resultUri: Uri?, notification: Notification?)
    fun openSsoAuth(context: Context, title: String?, url: Uri?, notification: Notification?)
    fun openCodeAuth(context: Context, resultUri: Uri?, notification: Notification?)
    fun openPhoneAuth(context: Context, resultUri: Uri?, notification: Notification?)
    fun openAuthorizationSelection(context: Context, resultUri: Uri?, notification: Notification?)
    fun openAuthorization(context: Context, resultUri: Uri?, notification: Notification?)
    fun openSession(context: Context)
    fun openSupport(context: Context)
    fun openCustomTab(context: Context, url: String?)
}
