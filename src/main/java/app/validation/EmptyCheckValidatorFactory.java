package app.validation;

import rn.d_2;
import rn.h_2;

import app.validation.messages.ValidationMessages;

/**
 * Nothing is cached. Each get() call builds a new EmptyCheckValidator and fetches the messages
 * dependency again.
 */
public final class EmptyCheckValidatorFactory implements d_2<EmptyCheckValidator> {
    private final h_2<ValidationMessages> messages;

    private EmptyCheckValidatorFactory(h_2<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static EmptyCheckValidatorFactory create(h_2<ValidationMessages> messages) {
        return new EmptyCheckValidatorFactory(messages);
    }

    public static EmptyCheckValidator newInstance(ValidationMessages messages) {
        return new EmptyCheckValidator(messages);
    }

    @Override
    public EmptyCheckValidator get() {
        return newInstance(this.messages.get());
    }
}
