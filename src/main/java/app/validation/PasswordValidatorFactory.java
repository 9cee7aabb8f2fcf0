/*
 * Builds PasswordValidator instances from two FieldValidator<String> providers. Each get() fetches
 * both afresh and returns a new validator. create() is the only way to obtain the factory.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PasswordValidatorFactory implements Factory<PasswordValidator> {
    private final Provider<FieldValidator<String>> firstValidator;
    private final Provider<FieldValidator<String>> secondValidator;

    private PasswordValidatorFactory(Provider<FieldValidator<String>> firstValidator, Provider<FieldValidator<String>> secondValidator) {
        this.firstValidator = firstValidator;
        this.secondValidator = secondValidator;
    }

    public static PasswordValidatorFactory create(Provider<FieldValidator<String>> firstValidator, Provider<FieldValidator<String>> secondValidator) {
        return new PasswordValidatorFactory(firstValidator, secondValidator);
    }

    public static PasswordValidator newInstance(FieldValidator<String> firstValidator, FieldValidator<String> secondValidator) {
        return new PasswordValidator(firstValidator, secondValidator);
    }

    @Override
    public PasswordValidator get() {
        // The first and second validators share a type, so their order is held by position alone.
        // A swap would still compile.
        return newInstance(this.firstValidator.get(), this.secondValidator.get());
    }
}
