/*
 * Static helpers that open the store, start composing email and build a device-info footer using
 * Intents. Each launcher logs and returns when the context is null. The email senders share
 * startEmailIntent, which uses a resolved handler when there is one and otherwise falls back to a
 * chooser.
 */
package com.oblezo.delivery.common.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import timber.log.Timber
import ru.oblezo.skillcup.R

object IntentHelper {

    /**
     * Case-insensitive prefix checks; a null url gives false.
     */
    @JvmStatic
    fun isMailtoUrl(url: String?): Boolean =
        url?.startsWith("mailto:", ignoreCase = true) ?: false

    @JvmStatic
    fun isMarketUrl(url: String?): Boolean =
        url?.startsWith("market:", ignoreCase = true) ?: false

    @JvmStatic
    fun openMarket(context: Context?, marketUrl: String) {
        if (context != null) {
            val parsedUrl = Uri.parse(marketUrl)
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = parsedUrl
            // NEW_TASK lets this start from a non-Activity context, such as an application
            // context.
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(webIntent)
            } catch (ex: ActivityNotFoundException) {
                // When no store app is installed, the id query parameter (for example id=abc in a
                // market URL) is reused to build the Play Store web page URL; with no id, the
                // method returns without doing anything.
                val appName = parsedUrl.getQueryParameter("id")
                if (appName.isNullOrEmpty()) return
                val playIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details")
                        .buildUpon()
                        .appendQueryParameter("id", appName)
                        .build()
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // The web fallback goes through a chooser titled with chooser_open_with.
                context.startActivity(
                    Intent.createChooser(
                        playIntent,
                        context.resources.getString(R.string.chooser_open_with)
                    )
                )
            }
        } else {
            Timber.d("context is null")
        }
    }

    @JvmStatic
    fun buildDeviceInfo(resources: Resources?): String {
        // Produces a separator line, then the manufacturer and model, the Android release, and a
        // line with the app name, the version label, a fixed version string and the sign-off
        // string.
        return buildString {
            append("\n\n-----------------------------\n")
            append(Build.MANUFACTURER)
            append(' ')
            append(Build.MODEL)
            append("\nAndroid ").append(Build.VERSION.RELEASE)
            append('\n')
            append(resources?.getString(R.string.app_name))
            append(' ')
            append(resources?.getString(R.string.sc_settings_version))
            append(" 3.0.11(912)\n")
            append(resources?.getString(R.string.sc_with_respect))
        }
    }

    @JvmStatic
    fun sendEmail(context: Context?, emailRecipient: String, subject: String, message: String) {
        if (context != null) {
            // The recipient is put into the mailto URI as given, without encoding.
            val intent = Intent(Intent.ACTION_SENDTO)
            // subject and message are percent-encoded, then inserted into the URI by format.
            val uriText = String.format("mailto:%s?subject=%s&body=%s", emailRecipient, Uri.encode(subject), Uri.encode(message))
            intent.data = Uri.parse(uriText)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startEmailIntent(context, intent)
        } else {
            Timber.d("context is null")
        }
    }

    @JvmStatic
    fun sendEmailToAddresses(
        context: Context?,
        addresses: Array<String>,
        subject: String,
        text: String
    ) {
        if (context != null) {
            // Recipients go in EXTRA_EMAIL and the data is a bare mailto: URI, so only email apps
            // resolve the intent.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, addresses)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text)
            }

            startEmailIntent(context, emailIntent)
        } else {
            Timber.d("context is null")
        }
    }

    @JvmStatic
    fun sendEmailUri(context: Context?, emailRecipient: String) {
        if (context != null) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // The whole string is parsed as the data URI, so it must carry its own scheme.
            intent.data = Uri.parse(emailRecipient)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startEmailIntent(context, intent)
        } else {
            Timber.d("context is null")
        }
    }

    @JvmStatic
    private fun startEmailIntent(context: Context, intent: Intent) {
        // A null packageManager or no resolving activity sends the intent through a chooser; any
        // exception from that start is logged and swallowed.
        if (context.packageManager?.let(intent::resolveActivity) != null) {
            context.startActivity(intent)
        } else {
            try {
                context.startActivity(
                    Intent.createChooser(intent,
                        context.resources.getString(R.string.chooser_email_title)
                    )
                )
            } catch (e: Exception) {
                Timber.d("No mail client installed")
            }
        }
    }
}
