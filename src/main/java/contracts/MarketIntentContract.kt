package contracts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens an app's page in the installed store (market://details?id=<package>). With no store app,
 * launching it throws ActivityNotFoundException, which PromotionalActivity answers with MarketContract.
 */
class MarketIntentContract : ActivityResultContract<String, Unit>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$input"))

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
