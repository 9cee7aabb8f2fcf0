/*
 * Checks an email field and returns an EmailError with a message, or null when the value is valid.
 */
package app.validation;

import android.text.TextUtils;
import android.util.Patterns;

import app.validation.errors.EmailError;
import app.validation.errors.ValidationError;

import app.validation.messages.ValidationMessages;

public class EmailValidator implements FieldValidator<String> {
    private final ValidationMessages messages;

    public EmailValidator(ValidationMessages messages) {
        this.messages = messages;
    }

    @Override
    public ValidationError getError(String value) {
        // Null or "" gets the required message and never reaches the pattern check.
        if (TextUtils.isEmpty(value)) {
            return new EmailError(this.messages.emailRequiredMessage());
        }
        // Whitespace-only input is not empty, so it fails here with the invalid-email message.
        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            return new EmailError(this.messages.invalidEmailMessage());
        }
        return null;
    }
}
