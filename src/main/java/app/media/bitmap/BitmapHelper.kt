/*
 * Returns false if either argument is null; otherwise it gets the bitmap, marks it as having alpha
 * when analytics asks for that, records it, and returns true.
 */
package app.media.bitmap

import android.graphics.Bitmap
import app.common.ResourceReference

object BitmapHelper {
    @JvmStatic
    fun apply(analytics: Analytics?, future: ResourceReference<Bitmap>?): Boolean {
        return if (analytics != null && future != null) {
            val thumbnailBitmap: Bitmap = future.get()
            if (analytics.isAlphaEnabled) {
                thumbnailBitmap.setHasAlpha(true)
            }

            analytics.record(thumbnailBitmap)
            true
        } else false
    }
}
