package app.validation;

import rn.d_2;
import rn.h_2;

import app.validation.messages.ValidationMessages;

/**
 * Nothing is cached here. Each get() call builds a new RequiredFieldValidator and fetches the
 * messages dependency again.
 */
public final class RequiredFieldValidatorFactory implements d_2<RequiredFieldValidator> {
    private final h_2<ValidationMessages> messages;

    private RequiredFieldValidatorFactory(h_2<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static RequiredFieldValidatorFactory create(h_2<ValidationMessages> messages) {
        return new RequiredFieldValidatorFactory(messages);
    }

    public static RequiredFieldValidator newInstance(ValidationMessages messages) {
        return new RequiredFieldValidator(messages);
    }

    @Override
    public RequiredFieldValidator get() {
        return newInstance(this.messages.get());
    }
}
