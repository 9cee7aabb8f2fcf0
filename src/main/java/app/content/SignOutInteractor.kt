/*
 * Provides two sign-out sequences as Completable chains. andThen subscribes to each step only
 * after the previous one completes, so an error in any step ends the chain and the later steps,
 * including logout, do not run.
 */
package app.content

import app.push.PushInteractor
import app.ui.controls.SkillCupWorkManager
import io.reactivex.Completable

class SignOutInteractor(
    private val workManager: SkillCupWorkManager,
    private val pendingInteractor: SyncCoordinator,
    private val pushInteractor: PushInteractor,
    private val profileInteractor: AuthManager,
    private val eventHubInteractor: ForwardingDataSource,
    private val amplitudeInteractor: AnalyticsTracker
) : SyncSources {

    /**
     * fromAction defers each action until subscription, so calling primary() alone does nothing.
     * The order is: cancel push token updates, reset audio states, flush analytics, then log out.
     */
    override fun primary(): Completable =
        Completable.fromAction { workManager.cancelPushTokenUpdates() }
            .andThen(Completable.fromAction { eventHubInteractor.resetAudioStates() })
            .andThen(Completable.fromAction { amplitudeInteractor.flush() })
            .andThen(profileInteractor.logout())

    /**
     * Unlike primary, this also unregisters push, runs pendingInteractor.sync(true) and clears the
     * session before logout.
     */
    override fun secondary(): Completable =
        Completable.fromAction { workManager.cancelPushTokenUpdates() }
            .andThen(Completable.fromAction { eventHubInteractor.resetAudioStates() })
            .andThen(pushInteractor.unregister())
            .andThen(Completable.fromAction { amplitudeInteractor.flush() })
            .andThen(pendingInteractor.sync(true))
            .andThen(profileInteractor.clearSession())
            .andThen(profileInteractor.logout())

}
