/*
 * Opens the system share chooser with a plain-text ACTION_SEND intent that carries the given text,
 * titled with the menu_share_title string.
 */
package app.share

import android.content.Context
import android.content.Intent
import ru.oblezo.skillcup.R

/**
 * Hands a share link to the Android share sheet.
 */
object ShareChooser {

    @JvmStatic
    fun show(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(send, context.getString(R.string.menu_share_title)))
    }
}
