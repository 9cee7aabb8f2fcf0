/*
 * Creates PhoneValidator instances from a phone pattern provider and a phone formatter. Both are
 * fetched from their providers on every get(), so each call returns a new validator. The
 * constructor is private, and create() builds the factory.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.PhoneFormatter;

public final class PhoneValidatorFactory implements Factory<PhoneValidator> {
    private final Provider<PhonePatternProvider> phonePatternProvider;
    private final Provider<PhoneFormatter> phoneFormatter;

    private PhoneValidatorFactory(Provider<PhonePatternProvider> phonePatternProvider, Provider<PhoneFormatter> phoneFormatter) {
        this.phonePatternProvider = phonePatternProvider;
        this.phoneFormatter = phoneFormatter;
    }

    public static PhoneValidatorFactory create(Provider<PhonePatternProvider> phonePatternProvider, Provider<PhoneFormatter> phoneFormatter) {
        return new PhoneValidatorFactory(phonePatternProvider, phoneFormatter);
    }

    /**
     * Lets a caller that holds both dependencies skip the providers. The argument order is pattern
     * provider first, formatter second.
     */
    public static PhoneValidator newInstance(PhonePatternProvider phonePatternProvider, PhoneFormatter phoneFormatter) {
        return new PhoneValidator(phonePatternProvider, phoneFormatter);
    }

    @Override
    public PhoneValidator get() {
        return newInstance(this.phonePatternProvider.get(), this.phoneFormatter.get());
    }
}
