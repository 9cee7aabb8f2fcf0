package ui.util

import android.view.View
import androidx.core.graphics.Insets

/** The start and end sides of insets, by the view's layout direction. */
object InsetsUtils {
    @JvmStatic
    fun start(insets: Insets, view: View): Int =
        if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.right else insets.left

    @JvmStatic
    fun end(insets: Insets, view: View): Int =
        if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.left else insets.right
}
