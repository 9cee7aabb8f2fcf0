/*
 * Builds a LoginValidator from a username validator and a password validator. Each get() fetches
 * both from their providers and returns a new instance. Callers obtain the factory through
 * create().
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginValidatorFactory implements Factory<LoginValidator> {
    private final Provider<FieldValidator<String>> usernameValidator;
    private final Provider<FieldValidator<String>> passwordValidator;

    private LoginValidatorFactory(Provider<FieldValidator<String>> usernameValidator, Provider<FieldValidator<String>> passwordValidator) {
        this.usernameValidator = usernameValidator;
        this.passwordValidator = passwordValidator;
    }

    public static LoginValidatorFactory create(Provider<FieldValidator<String>> usernameValidator, Provider<FieldValidator<String>> passwordValidator) {
        return new LoginValidatorFactory(usernameValidator, passwordValidator);
    }

    public static LoginValidator newInstance(FieldValidator<String> usernameValidator, FieldValidator<String> passwordValidator) {
        return new LoginValidator(usernameValidator, passwordValidator);
    }

    @Override
    public LoginValidator get() {
        // Both providers share the FieldValidator<String> type, so only argument position keeps
        // username first and password second. A swap would still compile.
        return newInstance(this.usernameValidator.get(), this.passwordValidator.get());
    }
}
