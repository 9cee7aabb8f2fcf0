/*
 * The error PhoneValidator returns, with the unnormalized input as its message.
 */
package app.validation.errors;

public class PhoneError extends ValidationError {

    public PhoneError(String message) {
        super(message);
    }
}
