package app.session;

/**
 * The server refused a log-in because the user is signed in on as many devices as the workspace
 * allows (error type DEVICE_LIMIT). Carries that limit; the device-limit screen takes over.
 */
public class SessionLimitError extends RuntimeException {
    private final int sessionsLimit;

    public SessionLimitError(int sessionsLimit) {
        super("Device limit reached: " + sessionsLimit);
        this.sessionsLimit = sessionsLimit;
    }

    public int getSessionsLimit() {
        return sessionsLimit;
    }
}
