/*
 * Opens the app store page for a package id given as input; the launch returns no result to the
 * caller.
 */
package disk.contracts

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import ru.oblezo.skillcup.R

class MarketContract : ActivityResultContract<String, Unit>() {
    override fun createIntent(context: Context, input: String): Intent {
        val uri = Uri.parse("market://details")
            .buildUpon()
            .appendQueryParameter("id", input)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A missing package manager is handled like having no matching app and falls through to
        // the chooser.
        val packageManager: PackageManager? = context.packageManager
        return if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            intent
        } else {
            // No app handles the store link directly, so let the user pick one
            Intent.createChooser(intent, context.resources.getString(R.string.chooser_open_with))
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
