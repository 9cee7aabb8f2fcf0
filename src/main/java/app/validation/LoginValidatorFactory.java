package app.validation;

import rn.d_2;
import rn.h_2;

/**
 * Both validators are FieldValidator<String>. Username comes first and password second, and
 * swapping them still compiles.
 */
public final class LoginValidatorFactory implements d_2<LoginValidator> {
    private final h_2<FieldValidator<String>> usernameValidator;
    private final h_2<FieldValidator<String>> passwordValidator;

    private LoginValidatorFactory(h_2<FieldValidator<String>> usernameValidator, h_2<FieldValidator<String>> passwordValidator) {
        this.usernameValidator = usernameValidator;
        this.passwordValidator = passwordValidator;
    }

    public static LoginValidatorFactory create(h_2<FieldValidator<String>> usernameValidator, h_2<FieldValidator<String>> passwordValidator) {
        return new LoginValidatorFactory(usernameValidator, passwordValidator);
    }

    public static LoginValidator newInstance(FieldValidator<String> usernameValidator, FieldValidator<String> passwordValidator) {
        return new LoginValidator(usernameValidator, passwordValidator);
    }

    /**
     * A new LoginValidator per call, with both validators fetched each time.
     */
    @Override
    public LoginValidator get() {
        return newInstance(this.usernameValidator.get(), this.passwordValidator.get());
    }
}
