/*
 * Forwards analytics calls to a SessionCallbacks client, converting arguments along the way. Calls
 * whose event or screen name is null are dropped, and a null login userId becomes an empty string.
 */
package app.content

import analytics.AnalyticsEvent
import android.util.Pair
import app.analytics.SessionCallbacks
import com.oblezo.domain.entity.Profile

class AmplitudeTracker(private val client: SessionCallbacks) : AnalyticsTracker {

    /**
     * Flushing here only calls client.initialize(); nothing else is sent.
     */
    override fun flush() {
        client.initialize()
    }

    override fun trackLogin(
        isNewUser: Boolean,
        userId: String?,
        profile: Profile,
        rememberMe: Boolean,
        trackingPorts: Int
    ) {
        client.registerProfile(isNewUser, userId ?: "", profile, rememberMe, trackingPorts)
    }

    override fun trackScreen(screen: String?) {
        screen?.let { client.setToken(it) }
    }

    override fun trackEvent(event: String?, vararg eventPropertiesPair: Pair<String, String>) {
        event?.let { name ->
            // Pairs with a missing key make the whole property map fall back to empty
            client.onEvent(
                AnalyticsEvent(name, try {
                    // associate keeps the last value for a repeated key, so ("a","1") and
                    // ("a","2") give {a=2}.
                    eventPropertiesPair.associate {
                        it.first?.to(it.second) ?: throw IllegalArgumentException("trying to associate null value")
                    }
                } catch (e: IllegalArgumentException) {
                    mapOf<String, String>()
                }))
        }
    }

    override fun trackFailure(event: String?) {
        event?.let { name -> client.onEvent(AnalyticsEvent(name)) }
    }
}
