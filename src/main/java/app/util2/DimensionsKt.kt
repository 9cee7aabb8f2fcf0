/*
 * Converts dp to pixels by screen density; the Int version truncates, so 3 dp at density 1.5 gives
 * 4.
 */
package app.util2

import android.content.Context

fun dpToPx(dp: Int, context: Context): Int =
    (dp * context.resources.displayMetrics.density).toInt()

fun dpToPxFloat(dp: Float, context: Context): Float =
    dp * context.resources.displayMetrics.density
