/*
 * Supplies EmptyCheckValidator instances, a new one per get(), each built with the messages the
 * provider returns at that moment. The factory itself comes only from create().
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.ValidationMessages;

public final class EmptyCheckValidatorFactory implements Factory<EmptyCheckValidator> {
    private final Provider<ValidationMessages> messages;

    private EmptyCheckValidatorFactory(Provider<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static EmptyCheckValidatorFactory create(Provider<ValidationMessages> messages) {
        return new EmptyCheckValidatorFactory(messages);
    }

    /**
     * Direct construction path for callers that already hold ValidationMessages.
     */
    public static EmptyCheckValidator newInstance(ValidationMessages messages) {
        return new EmptyCheckValidator(messages);
    }

    @Override
    public EmptyCheckValidator get() {
        return newInstance(this.messages.get());
    }
}
