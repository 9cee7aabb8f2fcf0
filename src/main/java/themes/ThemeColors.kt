package themes

import android.util.TypedValue
import android.view.View

/**
 * Colours read from the current theme.
 */
object ThemeColors {

    /**
     * The colour the view's theme gives the attribute, or defaultColor when the theme has none.
     */
    fun resolveColor(view: View, attr: Int, defaultColor: Int): Int {
        val value = TypedValue()
        return if (view.context.theme.resolveAttribute(attr, value, true)) value.data else defaultColor
    }
}
