package app.push

import android.content.Context
import app.services.ServicesProvider

/**
 * Push through Firebase Cloud Messaging, the one messaging service the app declares.
 */
class ServicesProviderImpl(private val context: Context) : ServicesProvider {

    override val platformType: String = "android"
}
