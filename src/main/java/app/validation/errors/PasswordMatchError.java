/*
 * A typed ValidationError that holds the caller's message unchanged.
 */
package app.validation.errors;

public class PasswordMatchError extends ValidationError {

    public PasswordMatchError(String message) {
        super(message);
    }
}
