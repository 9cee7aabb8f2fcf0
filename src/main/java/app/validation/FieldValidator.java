package app.validation;

import un.b_2;

import app.validation.errors.ValidationError;

public interface FieldValidator<Target> {
    /**
     * Returns null when the value is valid. Any non-null error marks it invalid.
     */
    ValidationError getError(Target target);

    // Completes when the value is valid, otherwise fails with the validation error.
    default b_2 validate(Target target) {
        ValidationError error = getError(target);
        return error == null ? b_2.i() : b_2.u(error);
    }
}
