package app.validation;

import io.reactivex.Completable;

import app.validation.errors.ValidationError;

public interface FieldValidator<Target> {
    /**
     * Returns null when the value is valid. Any non-null error marks it invalid.
     */
    ValidationError getError(Target target);

    // Completes when the value is valid, otherwise fails with the validation error.
    default Completable validate(Target target) {
        ValidationError error = getError(target);
        return error == null ? Completable.complete() : Completable.error(error);
    }
}
