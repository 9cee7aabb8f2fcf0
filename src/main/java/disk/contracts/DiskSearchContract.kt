/*
 * Opens the disk search screen with an optional query string and turns what it returns into a
 * DiskItemResult, or null.
 */
package disk.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.oblezo.delivery.screens.disk.DiskSearchActivity

class DiskSearchContract : ActivityResultContract<String?, DiskSearchContract.DiskItemResult?>() {
    override fun createIntent(context: Context, input: String?): Intent =
        DiskSearchActivity.createIntent(context, input)

    /**
     * A cancelled result, or an OK result without an intent, yields null without calling
     * DiskSearchActivity.parseResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        if (resultCode == Activity.RESULT_OK && intent != null) DiskSearchActivity.parseResult(intent) else null

    data class DiskItemResult(
        val diskItemId: String,
        val diskItemParentId: String?,
        val diskItemName: String
    )
}
