package app.mapper;

import app.login.AuthResultCode;
import app.validation.errors.EmailError;
import app.validation.errors.EmptyCheckError;
import app.validation.errors.NotEmptyError;
import app.validation.errors.PhoneError;
import app.validation.errors.RequiredFieldError;
import app.validation.errors.StringPresenceError;
import app.validation.errors.ValidationError;

/**
 * Turns the error of a log-in form's validator into the state its screen shows: the login field
 * (e-mail, phone or plain login) or the password field.
 */
public class ValidationExceptionMapper {

    public AuthResultCode map(ValidationError error) {
        if (error instanceof EmailError) {
            return AuthResultCode.INVALID_DATA;
        } else if (error instanceof PhoneError) {
            return AuthResultCode.INVALID_PHONE;
        } else if (error instanceof RequiredFieldError) {
            return AuthResultCode.INVALID_LOGIN;
        } else if (error instanceof EmptyCheckError || error instanceof NotEmptyError
                || error instanceof StringPresenceError) {
            return AuthResultCode.INVALID_PSWD;
        }
        return AuthResultCode.INVALID_CREDENTIALS;
    }
}
