/*
 * Produces a new PasswordMatchValidator per get(), passing it whatever ValidationMessages the
 * provider yields at that call. Callers reach the factory through create(), because the
 * constructor is private.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.ValidationMessages;

public final class PasswordMatchValidatorFactory implements Factory<PasswordMatchValidator> {
    private final Provider<ValidationMessages> messages;

    private PasswordMatchValidatorFactory(Provider<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static PasswordMatchValidatorFactory create(Provider<ValidationMessages> messages) {
        return new PasswordMatchValidatorFactory(messages);
    }

    /**
     * Builds a validator directly from messages the caller already has, bypassing the provider.
     */
    public static PasswordMatchValidator newInstance(ValidationMessages messages) {
        return new PasswordMatchValidator(messages);
    }

    @Override
    public PasswordMatchValidator get() {
        return newInstance(this.messages.get());
    }
}
