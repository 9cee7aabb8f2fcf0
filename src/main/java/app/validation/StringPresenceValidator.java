/*
 * Returns a StringPresenceError without a message for null or "", and null for any other string,
 * whitespace included.
 */
package app.validation;

import app.validation.errors.StringPresenceError;
import app.validation.errors.ValidationError;

public final class StringPresenceValidator implements FieldValidator<String> {
    @Override
    public ValidationError getError(String value) {
        if (value != null && value.length() != 0) {
            return null;
        }
        return new StringPresenceError();
    }
}
