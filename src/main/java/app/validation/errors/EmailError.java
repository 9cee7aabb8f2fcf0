/*
 * A ValidationError subtype whose class marks the failure; the message is passed upward unchanged.
 */
package app.validation.errors;

public class EmailError extends ValidationError {

    public EmailError(String message) {
        super(message);
    }
}
