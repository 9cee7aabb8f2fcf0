package app.validation;

import rn.d_2;
import rn.h_2;

/**
 * Both arguments are FieldValidator<String>, so their order is the only thing telling them apart.
 * A swap compiles silently.
 */
public final class PasswordValidatorFactory implements d_2<PasswordValidator> {
    private final h_2<FieldValidator<String>> firstValidator;
    private final h_2<FieldValidator<String>> secondValidator;

    private PasswordValidatorFactory(h_2<FieldValidator<String>> firstValidator, h_2<FieldValidator<String>> secondValidator) {
        this.firstValidator = firstValidator;
        this.secondValidator = secondValidator;
    }

    public static PasswordValidatorFactory create(h_2<FieldValidator<String>> firstValidator, h_2<FieldValidator<String>> secondValidator) {
        return new PasswordValidatorFactory(firstValidator, secondValidator);
    }

    public static PasswordValidator newInstance(FieldValidator<String> firstValidator, FieldValidator<String> secondValidator) {
        return new PasswordValidator(firstValidator, secondValidator);
    }

    /**
     * Builds a new PasswordValidator and fetches both validators on every call.
     */
    @Override
    public PasswordValidator get() {
        return newInstance(this.firstValidator.get(), this.secondValidator.get());
    }
}
