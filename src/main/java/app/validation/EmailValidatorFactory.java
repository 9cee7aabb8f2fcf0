/*
 * Builds a new EmailValidator on every get() from the ValidationMessages provider. Obtain the
 * factory through create(), since its constructor is private.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.ValidationMessages;

public final class EmailValidatorFactory implements Factory<EmailValidator> {
    private final Provider<ValidationMessages> messages;

    private EmailValidatorFactory(Provider<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static EmailValidatorFactory create(Provider<ValidationMessages> messages) {
        return new EmailValidatorFactory(messages);
    }

    /**
     * Lets callers that already hold a ValidationMessages build a validator without a provider.
     */
    public static EmailValidator newInstance(ValidationMessages messages) {
        return new EmailValidator(messages);
    }

    @Override
    public EmailValidator get() {
        return newInstance(this.messages.get());
    }
}
