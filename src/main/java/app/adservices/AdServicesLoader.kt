/*
 * Calls a manager factory with a context and returns null, instead of failing, when the ad
 * services classes are absent at runtime.
 */
package app.adservices

import android.content.Context
import android.util.Log

object AdServicesLoader {
    fun <T> invokeSafely(context: Context, tag: String, manager: (Context) -> T): T? {
        return try {
            manager(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(
                tag,
                "Unable to find adservices code, check manifest for uses-library tag, versionS=" + BuildVersionInfo.versionS().toString()
            )
            null
        }
    }
}
