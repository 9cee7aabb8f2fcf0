/*
 * Reformats a timestamp from a fixed parse pattern into a pattern read from a string resource, in
 * the default locale and time zone.
 */
package app.util2

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeFormatter {
    fun formatTime(context: Context, dataFormat: Int, time: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        try {
            val date = sdf.parse(time)
            sdf.applyPattern(context.resources.getString(dataFormat))
            return sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On any parse or format failure, the input string is returned unchanged.
        return time
    }
}
