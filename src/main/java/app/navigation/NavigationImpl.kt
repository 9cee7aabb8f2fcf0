/*
 * Implements Navigation by turning each request into the start of an activity, with no state kept
 * between calls. Most auth screens are reached through static start helpers on the target
 * activity, which receive the context, result Uri and Notification unchanged. The session and
 * support screens are started with explicit Intents. openCustomTab shows a URL in a Custom Tab
 * styled for the current night mode and passes CustomTabHelper a callback that opens the in-app
 * WebBrowserActivity instead. Every path launches through the given Context, and the custom tab
 * path also needs that Context to be an Activity.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.customtabs.CustomTabHelper
import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity
import com.oblezo.delivery.screens.authentify.AuthentificationActivity
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity
import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity
import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity
import com.oblezo.delivery.screens.authorize.AuthorizationActivity
import com.oblezo.delivery.screens.browser.WebBrowserActivity
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity
import com.oblezo.delivery.screens.selectauthorization.SelectLoginFlowActivity
import com.oblezo.delivery.screens.sessionprofile.SessionActivity
import com.oblezo.delivery.screens.support.RequestSupportActivity
import com.oblezo.domain.entity.Notification
import androidx.core.content.ContextCompat
import ru.oblezo.skillcup.R

class NavigationImpl : Navigation {


    override fun openAuthentication(context: Context, resultUri: Uri?, notification: Notification?) {
        AuthentificationActivity.start(context, resultUri, notification)
    }

    override fun openLoginFlowSelection(
        context: Context,
        resultUri: Uri?,
        notification: Notification?
    ) {
        SelectLoginFlowActivity.start(context, resultUri, notification)
    }

    override fun openLoginPasswordAuth(context: Context, resultUri: Uri?, notification: Notification?) {
        AuthentifyByLoginPasswordActivity.start(context, resultUri, notification)
    }

    /**
     * Unlike the other auth screens, SSO receives a title and a target url rather than a result
     * Uri.
     */
    override fun openSsoAuth(context: Context, title: String?, url: Uri?, notification: Notification?) {
        AuthentifyBySSOActivity.start(context, title, url, notification)
    }

    override fun openCodeAuth(context: Context, resultUri: Uri?, notification: Notification?) {
        AuthentifyByCodeActivity.start(context, resultUri, notification)
    }

    override fun openPhoneAuth(context: Context, resultUri: Uri?, notification: Notification?) {
        AuthByPhoneActivity.start(context, resultUri, notification)
    }

    override fun openAuthorizationSelection(
        context: Context,
        resultUri: Uri?,
        notification: Notification?
    ) {
        SelectAuthorizationActivity.start(context, resultUri, notification)
    }

    override fun openAuthorization(context: Context, resultUri: Uri?, notification: Notification?) {
        // A notification wins over resultUri: when both are given, resultUri is not passed on.
        if (notification != null) {
            AuthorizationActivity.startWithNotification(context, notification)
        } else {
            AuthorizationActivity.start(context, resultUri)
        }
    }

    override fun openSession(context: Context) {
        // Started with a plain Intent, so no result Uri or notification reaches the session
        // screen.
        context.startActivity(Intent(context, SessionActivity::class.java))
    }

    override fun openSupport(context: Context) {
        val intent = Intent(context, RequestSupportActivity::class.java)
        // NO_HISTORY drops the support screen from the back stack once the user leaves it, and
        // SINGLE_TOP avoids a second copy when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    override fun openCustomTab(context: Context, url: String?) {
        // A null url is ignored without opening anything.
        if (url == null) return

        val toolbarColor = ContextCompat.getColor(context, R.color.dodger_blue)
        val secondaryColor = ContextCompat.getColor(context, R.color.dark_background)
        val intentBuilder = CustomTabsIntent.Builder()
            .setColorScheme(when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_NO -> CustomTabsIntent.COLOR_SCHEME_LIGHT
                AppCompatDelegate.MODE_NIGHT_YES -> CustomTabsIntent.COLOR_SCHEME_DARK
                else -> CustomTabsIntent.COLOR_SCHEME_SYSTEM
            })
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, CustomTabColorSchemeParams.Builder().setToolbarColor(secondaryColor).build())
            .setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_LIGHT, CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build())
            .setShowTitle(true)
            .setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            .setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            .setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)
        val customTabsIntent = intentBuilder.build()
        // The cast throws ClassCastException unless context is an Activity, and the callback opens
        // WebBrowserActivity with the original url string, not the Uri it receives.
        CustomTabHelper.openCustomTab(context as Activity, customTabsIntent, Uri.parse(url)) { activity, uri ->
            openWebPage(context, url, activity, uri)
        }
    }

    private fun openWebPage(context: Context, url: String, activity: Activity, uri: Uri?) {
        (context as Activity).startActivity(
            WebBrowserActivity.createIntent(context, url)
        )
    }

}
