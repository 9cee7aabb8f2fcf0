/*
 * Builds a fresh RequiredFieldValidator on each get() from the ValidationMessages the provider
 * returns at that call. The factory is reached only through create().
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.ValidationMessages;

public final class RequiredFieldValidatorFactory implements Factory<RequiredFieldValidator> {
    private final Provider<ValidationMessages> messages;

    private RequiredFieldValidatorFactory(Provider<ValidationMessages> messages) {
        this.messages = messages;
    }

    public static RequiredFieldValidatorFactory create(Provider<ValidationMessages> messages) {
        return new RequiredFieldValidatorFactory(messages);
    }

    /**
     * Constructs a validator directly when the caller already has ValidationMessages, with no
     * provider involved.
     */
    public static RequiredFieldValidator newInstance(ValidationMessages messages) {
        return new RequiredFieldValidator(messages);
    }

    @Override
    public RequiredFieldValidator get() {
        return newInstance(this.messages.get());
    }
}
