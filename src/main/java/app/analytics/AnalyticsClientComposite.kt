/*
 * Fans each session callback out to every client in the set, in the set's iteration order, so
 * callers talk to one SessionCallbacks instead of many. Each method passes its arguments
 * unchanged. An empty set makes every call a no-op, and an exception from one client ends the loop
 * before later clients are reached.
 */
package app.analytics

import android.app.Application
import analytics.AnalyticsEvent
import com.oblezo.domain.entity.Profile

class AnalyticsClientComposite(private val clients: Set<SessionCallbacks>) : SessionCallbacks {

    override fun initialize() {
        for (client in clients) {
            client.initialize()
        }
    }

    override fun registerProfile(
        pushEnabled: Boolean,
        teamName: String,
        profile: Profile?,
        isNewUser: Boolean,
        googleApi: Int
    ) {
        for (client in clients) {
            client.registerProfile(pushEnabled,teamName, profile, isNewUser, googleApi)
        }
    }

    override fun setToken(userId: String) {
        for (client in clients) {
            client.setToken(userId)
        }
    }

    override fun attachApplication(application: Application) {
        for (client in clients) {
            client.attachApplication(application)
        }
    }

    override fun onEvent(event: AnalyticsEvent) {
        for (client in clients) {
            client.onEvent(event)
        }
    }
}
