package app.validation;

import rn.d_2;
import rn.h_2;

import app.validation.messages.PhoneFormatter;

/**
 * Returns a new PhoneValidator on every get() call. The pattern provider and formatter are fetched
 * each time.
 */
public final class PhoneValidatorFactory implements d_2<PhoneValidator> {
    private final h_2<PhonePatternProvider> phonePatternProvider;
    private final h_2<PhoneFormatter> phoneFormatter;

    private PhoneValidatorFactory(h_2<PhonePatternProvider> phonePatternProvider, h_2<PhoneFormatter> phoneFormatter) {
        this.phonePatternProvider = phonePatternProvider;
        this.phoneFormatter = phoneFormatter;
    }

    public static PhoneValidatorFactory create(h_2<PhonePatternProvider> phonePatternProvider, h_2<PhoneFormatter> phoneFormatter) {
        return new PhoneValidatorFactory(phonePatternProvider, phoneFormatter);
    }

    /**
     * Argument order is the pattern provider first, then the formatter. It matches the
     * PhoneValidator constructor.
     */
    public static PhoneValidator newInstance(PhonePatternProvider phonePatternProvider, PhoneFormatter phoneFormatter) {
        return new PhoneValidator(phonePatternProvider, phoneFormatter);
    }

    @Override
    public PhoneValidator get() {
        return newInstance(this.phonePatternProvider.get(), this.phoneFormatter.get());
    }
}
