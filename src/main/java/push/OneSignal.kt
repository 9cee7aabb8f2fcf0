package push

import io.reactivex.Completable

/**
 * Signs this device's OneSignal player in with the push token (SetupOneSignalWork; nothing
 * schedules that work in this version).
 */
interface OneSignal {
    fun loginUser(playerId: String?, pushToken: String?): Completable
}
