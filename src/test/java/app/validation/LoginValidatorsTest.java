/*
 * Checks the rules the login screens apply before they send a request. check puts a login-field
 * validator and an empty check together in a LoginValidator, and the mapper turns its error into
 * the AuthResultCode the screen shows; null means the input passed. The cases show that the login
 * field is checked first: a bad login reports its own code even when a password is given, and only
 * a valid login reaches the password check. Password confirmation is checked directly, both
 * through getError and through the reactive validate.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth2.AuthByCredentialsTarget;
import app.auth2.PasswordConfirmation;
import app.login.AuthResultCode;
import app.mapper.ValidationExceptionMapper;
import app.validation.errors.PasswordMatchError;
import app.validation.messages.PhoneFormatter;
import app.validation.messages.ValidationMessages;

/**
 * The rules the log-in, recovery and password screens check before they ask the server, and the
 * screen state each failure becomes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginValidatorsTest {

    /**
     * Error texts are built from the Robolectric application context.
     */
    private final ValidationMessages messages = new ValidationMessages(ApplicationProvider.getApplicationContext());
    private final ValidationExceptionMapper mapper = new ValidationExceptionMapper();

    private AuthResultCode check(FieldValidator<String> login, String user, String password) {
        LoginValidator validator = new LoginValidator(login, new EmptyCheckValidator(messages));
        app.validation.errors.ValidationError error = validator.getError(new AuthByCredentialsTarget(user, password));
        // A passing input maps to null, so the tests can use assertNull for it.
        return error == null ? null : mapper.map(error);
    }

    @Test
    public void emailLoginNeedsAnAddressThenAPassword() {
        EmailValidator email = new EmailValidator(messages);
        // For email, both an empty address and "anna@" give INVALID_DATA even though a password is
        // present.
        assertEquals(AuthResultCode.INVALID_DATA, check(email, "", "secret"));
        assertEquals(AuthResultCode.INVALID_DATA, check(email, "anna@", "secret"));
        assertEquals(AuthResultCode.INVALID_PSWD, check(email, "anna@acme.example", ""));
        assertNull(check(email, "anna@acme.example", "secret"));
    }

    @Test
    public void phoneLoginNeedsANumberOfAKnownCountry() {
        PhoneValidator phone = new PhoneValidator(new CountryPhonePatterns(), new PhoneFormatter());
        assertNull(check(phone, "+7 (900) 123-45-67", "secret"));
        assertNull(check(phone, "+1 555 010-2030", "secret"));
        // The +7 number one group short is rejected, and so is the +44 number, which the test name
        // describes as a country the patterns don't know.
        assertEquals(AuthResultCode.INVALID_PHONE, check(phone, "+7 (900) 123-45", "secret"));
        assertEquals(AuthResultCode.INVALID_PHONE, check(phone, "+44 20 7946 0958", "secret"));
        // A bare digit string passes as a phone number, so the null password reaches the empty
        // check and counts as missing.
        assertEquals(AuthResultCode.INVALID_PSWD, check(phone, "79001234567", null));
    }

    @Test
    public void companyLoginNeedsALoginThenAPassword() {
        RequiredFieldValidator required = new RequiredFieldValidator(messages);
        assertEquals(AuthResultCode.INVALID_LOGIN, check(required, "", "secret"));
        assertEquals(AuthResultCode.INVALID_PSWD, check(required, "dina", ""));
        assertNull(check(required, "dina", "secret"));
    }

    @Test
    public void newPasswordMustMatchItsRepeat() {
        PasswordMatchValidator match = new PasswordMatchValidator(messages);
        assertNull(match.getError(PasswordConfirmation.create("newpass1", "newpass1")));
        assertEquals(PasswordMatchError.class, match.getError(PasswordConfirmation.create("newpass1", "newpass2")).getClass());
        // Two null passwords count as a mismatch, not as a match.
        assertEquals(PasswordMatchError.class, match.getError(PasswordConfirmation.create(null, null)).getClass());
        // validate returns a reactive source; test() subscribes to it and checks that it ends with
        // the same error type.
        match.validate(PasswordConfirmation.create("a", "b")).test().assertError(PasswordMatchError.class);
    }
}
