package app.validation.errors;

/**
 * A field that failed validation. FieldValidator returns it, or hands it on as the error of a
 * Completable; ValidationExceptionMapper turns it into a screen state.
 */
public class ValidationError extends RuntimeException {

    public ValidationError() {
        super();
    }

    public ValidationError(String message) {
        super(message);
    }
}
