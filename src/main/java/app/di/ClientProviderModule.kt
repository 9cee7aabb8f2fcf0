/*
 * Builds the AnalyticsTracker as an AmplitudeTracker wrapping the given SessionCallbacks.
 */
package app.di

import app.analytics.SessionCallbacks
import app.content.AmplitudeTracker
import app.content.AnalyticsTracker

class ClientProviderModule {
    fun provideClientWrapper(client: SessionCallbacks): AnalyticsTracker = AmplitudeTracker(client)

}
