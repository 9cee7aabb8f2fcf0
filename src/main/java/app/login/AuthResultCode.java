/*
 * Enumerates the outcomes an authentication step can report: progress and success, rejected input,
 * account and token problems, connection failures, limits and logout.
 */
package app.login;

public enum AuthResultCode {
    IN_PROGRESS,
    FAILED,
    SUCCESS,

    INVALID_CREDENTIALS,

    INVALID_DATA,
    USER_IS_BLOCKED,
    TOKEN_EXPIRED,
    INTERNAL_ERROR,
    NO_CONNECTION,

    INVALID_CODE,
    INVALID_CODE_AND_LOGIN,
    INVALID_CODE_AND_PASSWORD,
    INVALID_LOGIN,
    INVALID_LOGIN_AND_PASSWORD,
    INVALID_PSWD,
    INVALID_PHONE,

    ATTEMPTS_EXCEEDED,
    DEVICE_LIMIT,
    LOGOUT_COMPLETE,
    REFRESH_TOKEN_ALREADY_USED,

}
