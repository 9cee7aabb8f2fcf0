package refresh;

import java.io.IOException;

/**
 * A failed token refresh or log-in, with the server's reason. Thrown from the OkHttp authenticator,
 * so it is an IOException.
 */
public class RefreshException extends IOException {

    public enum Reason {
        UNKNOWN, TOKEN_ALREADY_USED, TOKEN_EXPIRED, USER_BLOCKED, INVALID_CREDENTIALS,
        ATTEMPTS_EXCEEDED, INTERNAL_ERROR
    }

    private final Reason reason;

    public RefreshException(Reason reason) {
        super("Token refresh failed: " + reason);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
