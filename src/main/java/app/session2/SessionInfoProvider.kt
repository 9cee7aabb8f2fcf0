package app.session2

/** The password the user typed before the device limit stopped the log-in, for the re-login. */
interface SessionInfoProvider {
    fun password(): String
}
