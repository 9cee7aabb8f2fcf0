/*
 * Returns a NotEmptyError with no message for null or empty strings, and null for anything else, "
 * " included.
 */
package app.validation;

import app.validation.errors.NotEmptyError;
import app.validation.errors.ValidationError;

public final class NotEmptyValidator implements FieldValidator<String> {
    @Override
    public ValidationError getError(String value) {
        if (value != null && value.length() != 0) {
            return null;
        }
        return new NotEmptyError();
    }
}
