/*
 * Reads the stored Profile from the key-value store and returns its first name, or an empty string
 * when absent.
 */
package app.content

import app.prefs.KeyValueStore
import com.oblezo.domain.entity.Profile

object UserNameProvider {
    @JvmStatic
    fun getFirstName(keyValueStore: KeyValueStore): String {
        return keyValueStore.getObject("com.oblezo.key_user_profile", Profile::class.java)?.firstName ?: ""
    }
}
