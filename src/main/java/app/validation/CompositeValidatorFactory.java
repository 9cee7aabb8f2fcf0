package app.validation;

import rn.d_2;
import rn.h_2;

/**
 * Both arguments share the type FieldValidator<String>, so only position separates first from
 * second. Swapping them compiles silently.
 */
public final class CompositeValidatorFactory implements d_2<CompositeValidator> {
    private final h_2<FieldValidator<String>> firstValidator;
    private final h_2<FieldValidator<String>> secondValidator;

    private CompositeValidatorFactory(h_2<FieldValidator<String>> firstValidator, h_2<FieldValidator<String>> secondValidator) {
        this.firstValidator = firstValidator;
        this.secondValidator = secondValidator;
    }

    public static CompositeValidatorFactory create(h_2<FieldValidator<String>> firstValidator, h_2<FieldValidator<String>> secondValidator) {
        return new CompositeValidatorFactory(firstValidator, secondValidator);
    }

    public static CompositeValidator newInstance(FieldValidator<String> firstValidator, FieldValidator<String> secondValidator) {
        return new CompositeValidator(firstValidator, secondValidator);
    }

    /**
     * Builds a new CompositeValidator and fetches both validators on each call.
     */
    @Override
    public CompositeValidator get() {
        return newInstance(this.firstValidator.get(), this.secondValidator.get());
    }
}
