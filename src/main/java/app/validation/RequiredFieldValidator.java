/*
 * Rejects null or empty strings with a RequiredFieldError holding the required-field message.
 * Every other string passes with null.
 */
package app.validation;

import android.text.TextUtils;

import app.validation.errors.RequiredFieldError;
import app.validation.errors.ValidationError;

import app.validation.messages.ValidationMessages;

public class RequiredFieldValidator implements FieldValidator<String> {
    private final ValidationMessages messages;

    public RequiredFieldValidator(ValidationMessages messages) {
        this.messages = messages;
    }

    @Override
    public ValidationError getError(String value) {
        // A value made only of spaces has nonzero length, so it passes.
        if (TextUtils.isEmpty(value)) {
            return new RequiredFieldError(this.messages.requiredFieldMessage());
        }
        return null;
    }
}
