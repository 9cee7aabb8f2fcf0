/*
 * A typed ValidationError that passes its message upward without change.
 */
package app.validation.errors;

public class RequiredFieldError extends ValidationError {

    public RequiredFieldError(String message) {
        super(message);
    }
}
