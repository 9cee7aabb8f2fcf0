/*
 * Checked exception that may carry an ErrorResponse; getError unwraps its details and returns null
 * when none was given.
 */
package app.api;

import app.model.error.ErrorResponse;

public class ApiException extends Exception {

    private final ErrorResponse error;

    public ApiException() {
        this.error = null;
    }

    public ApiException(ErrorResponse error) {
        this.error = error;
    }

    public ErrorResponse.ErrorDetails getError() {
        return error != null ? error.getError() : null;
    }
}
