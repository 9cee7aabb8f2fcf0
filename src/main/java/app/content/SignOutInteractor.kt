package app.content

import app.push.PushInteractor
import un.b_2
import app.ui.controls.c_2

class SignOutInteractor(
    private val workManager: c_2,
    private val pendingInteractor: PendingRequestInteractor,
    private val pushInteractor: PushInteractor,
    private val profileInteractor: ProfileInteractor,
    private val eventHubInteractor: EventHubInteractor,
    private val amplitudeInteractor: AnalyticsTracker
) : SyncSources {

    /**
     * Both chains end with profileInteractor.logout(), after the audio state reset and the
     * analytics flush.
     */
    override fun primary(): b_2 =
        b_2.x { workManager.b() }
            .d(b_2.x { eventHubInteractor.resetAudioStates() })
            .d(b_2.x { amplitudeInteractor.flush() })
            .d(profileInteractor.logout())

    /**
     * Unlike primary, this also unregisters push, runs pendingInteractor.sync(true) and fetches
     * settings before logout.
     */
    override fun secondary(): b_2 =
        b_2.x { workManager.b() }
            .d(b_2.x { eventHubInteractor.resetAudioStates() })
            .d(pushInteractor.unregister())
            .d(b_2.x { amplitudeInteractor.flush() })
            .d(pendingInteractor.sync(true))
            .d(profileInteractor.fetchSettings())
            .d(profileInteractor.logout())

}
