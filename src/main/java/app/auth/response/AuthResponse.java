package app.auth.response;

import com.google.gson.annotations.SerializedName;

/**
 * The "errors" object of a failed log-in or token request: why it failed and, for DEVICE_LIMIT,
 * how many devices the account may use.
 */
public class AuthResponse {

    @SerializedName("type")
    private ErrorType errorType;

    @SerializedName("device_count")
    private Long deviceCount;

    public ErrorType getErrorType() {
        return errorType;
    }

    public Long getDeviceCount() {
        return deviceCount;
    }

    public enum ErrorType {
        INVALID_CREDENTIALS,
        USER_IS_BLOCKED,
        DEVICE_LIMIT,
        ATTEMPTS_EXCEEDED,
        TOKEN_EXPIRED,
        REFRESH_TOKEN_ALREADY_USED
    }
}
