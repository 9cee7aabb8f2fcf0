package app.validation;

import rn.d_2;
import rn.h_2;

import app.validation.messages.ValidationMessages;

/**
 * No caching here. Each get() call builds a new EmailValidator and fetches the messages again.
 */
public final class EmailValidatorFactory implements d_2<EmailValidator> {
    private final h_2<ValidationMessages> messages;

    private EmailValidatorFactory(h_2<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static EmailValidatorFactory create(h_2<ValidationMessages> messages) {
        return new EmailValidatorFactory(messages);
    }

    public static EmailValidator newInstance(ValidationMessages messages) {
        return new EmailValidator(messages);
    }

    @Override
    public EmailValidator get() {
        return newInstance(this.messages.get());
    }
}
