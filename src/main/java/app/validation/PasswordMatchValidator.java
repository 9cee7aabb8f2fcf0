/*
 * Checks that the two entries of a PasswordConfirmation are equal, returning a PasswordMatchError
 * or null.
 */
package app.validation;

import app.validation.errors.PasswordMatchError;
import app.validation.errors.ValidationError;

import app.auth2.PasswordConfirmation;

import app.validation.messages.ValidationMessages;

public class PasswordMatchValidator implements FieldValidator<PasswordConfirmation> {
    private final ValidationMessages messages;

    public PasswordMatchValidator(ValidationMessages messages) {
        this.messages = messages;
    }

    @Override
    public ValidationError getError(PasswordConfirmation required) {
        // A null password always fails, even when the confirmation is also null. equals is exact,
        // so "abc" against "ABC" fails. A null argument throws NullPointerException.
        return (required.getPassword() == null || !required.getPassword().equals(required.getConfirmPassword())) ? new PasswordMatchError(this.messages.passwordMismatchMessage()) : null;
    }
}
