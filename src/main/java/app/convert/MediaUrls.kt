/*
 * Builds a media URL from a ResponseMediaQuality by picking one of its versions and putting its
 * name and a file extension into the {{version}} and {{ext}} placeholders of the media url
 * template. Each version carries ext as a Gson LinkedTreeMap whose keys are extension names, and a
 * missing host, version name or map yields null.
 */
package app.convert

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.internal.LinkedTreeMap

object MediaUrls {

    fun buildDefaultUrl(media: ResponseMediaQuality?): String? {
        val host = media?.url
        // Takes the first version whose name contains "default", even when later versions also
        // match.
        val match = media?.versions?.firstOrNull { it.version?.contains("default") == true }
        val version = match?.version
        val ext = match?.ext as? LinkedTreeMap<*, *>
        if (host == null || version == null || ext == null) return null

        return buildUrl(host, version, ext)
    }

    fun buildAnyExtUrl(media: ResponseMediaQuality?): String? {
        val host = media?.url
        // Accepts the first version with a non-empty name and a non-empty ext map whose first key
        // is a String, and uses that key as the extension without preferring any format.
        val match = media?.versions?.firstOrNull {
            (it.version?.length ?: 0) > 0 && it.ext != null && (it.ext as? LinkedTreeMap<*, *>)?.isNotEmpty() == true &&
                (it.ext as LinkedTreeMap<*, *>).keys.first() is String
        }
        val version = match?.version
        val ext = (match?.ext as? LinkedTreeMap<*, *>)?.keys?.first() as? String
        if (host == null || version == null || ext == null) return null

        return host
            .replace("{{version}}", version)
            .replace("{{ext}}", ext)
    }

    // возвращаем ссылку с минимальной шириной не меньше 1600, иначе ссылку с максимальной шириной
    fun buildMinWidthUrl(media: ResponseMediaQuality?): String? {
        val host = media?.url
        // With widths 800, 1600 and 2400 the descending order is 2400, 1600, 800, and the last
        // entry of at least 1600 is 1600, the narrowest that qualifies; if every width is below
        // 1600, the first entry of the sorted list, the widest, is used.
        val w16 =
            media?.versions?.sortedByDescending { it.width }?.lastOrNull { (it.width?.toInt() ?: 0) >= 1600 }
                ?: media?.versions?.sortedByDescending { it.width }?.firstOrNull()
        val version = w16?.version
        val ext = w16?.ext as? LinkedTreeMap<*, *>
        if (host == null || version == null || ext == null) return null

        return buildUrl(host, version, ext)
    }

    private val JPG = "jpg"
    private val PNG = "png"
    private val WEBP = "webp"

    private fun buildUrl(host: String, version: String, ext: LinkedTreeMap<*, *>): String? {
        when {
            // The preference is jpg, then png, then webp, and a map holding only other keys
            // returns null.
            ext.isNotEmpty() && ext.containsKey(JPG)  ->  return host.replace("{{version}}", version).replace("{{ext}}", JPG)
            ext.isNotEmpty() && ext.containsKey(PNG)  -> return host.replace("{{version}}", version).replace("{{ext}}", PNG)
            ext.isNotEmpty() && ext.containsKey(WEBP)  ->  return host.replace("{{version}}", version).replace("{{ext}}", WEBP)
        }
        return null
    }

}
