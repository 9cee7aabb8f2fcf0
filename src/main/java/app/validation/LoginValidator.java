/*
 * Validates a credentials target in two steps and stops at the first error. A null result means
 * both the login and the password passed.
 */
package app.validation;

import app.auth2.AuthByCredentialsTarget;
import app.validation.errors.ValidationError;

/**
 * Checks the login first, then the password; the first error found is returned.
 */
public class LoginValidator implements FieldValidator<AuthByCredentialsTarget> {
    private final FieldValidator<String> usernameValidator;
    private final FieldValidator<String> passwordValidator;

    public LoginValidator(FieldValidator<String> usernameValidator, FieldValidator<String> passwordValidator) {
        this.usernameValidator = usernameValidator;
        this.passwordValidator = passwordValidator;
    }

    @Override
    public ValidationError getError(AuthByCredentialsTarget target) {
        ValidationError error = usernameValidator.getError(target.getLogin());
        // The password validator runs only when the login passed, so a target failing both reports
        // just the login error.
        return error != null ? error : passwordValidator.getError(target.getPassword());
    }
}
