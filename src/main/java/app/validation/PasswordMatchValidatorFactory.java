package app.validation;

import rn.d_2;
import rn.h_2;

import app.validation.messages.ValidationMessages;

/**
 * Every get() call returns a new PasswordMatchValidator built with freshly fetched messages.
 * Nothing is kept between calls.
 */
public final class PasswordMatchValidatorFactory implements d_2<PasswordMatchValidator> {
    private final h_2<ValidationMessages> messages;

    private PasswordMatchValidatorFactory(h_2<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static PasswordMatchValidatorFactory create(h_2<ValidationMessages> messages) {
        return new PasswordMatchValidatorFactory(messages);
    }

    public static PasswordMatchValidator newInstance(ValidationMessages messages) {
        return new PasswordMatchValidator(messages);
    }

    @Override
    public PasswordMatchValidator get() {
        return newInstance(this.messages.get());
    }
}
