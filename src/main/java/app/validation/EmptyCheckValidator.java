/*
 * Flags null or empty strings with an EmptyCheckError carrying the empty-check message. Any other
 * string, whitespace included, passes with null.
 */
package app.validation;

import android.text.TextUtils;

import app.validation.errors.EmptyCheckError;
import app.validation.errors.ValidationError;

import app.validation.messages.ValidationMessages;

public class EmptyCheckValidator implements FieldValidator<String> {
    private final ValidationMessages messages;

    public EmptyCheckValidator(ValidationMessages messages) {
        this.messages = messages;
    }

    @Override
    public ValidationError getError(String value) {
        // Both "" and null fail here, while " " passes, because TextUtils.isEmpty checks only for
        // null or zero length.
        if (TextUtils.isEmpty(value)) {
            return new EmptyCheckError(this.messages.emptyCheckMessage());
        }
        return null;
    }
}
