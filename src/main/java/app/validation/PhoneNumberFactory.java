package app.validation;

import rn.d_2;
import rn.h_2;

/**
 * Needs only the pattern provider, unlike PhoneValidatorFactory. Every get() call builds a new
 * PhoneNumberValidator.
 */
public final class PhoneNumberFactory implements d_2<PhoneNumberValidator> {
    private final h_2<PhonePatternProvider> phonePatternProvider;

    private PhoneNumberFactory(h_2<PhonePatternProvider> phonePatternProvider) {
        this.phonePatternProvider = phonePatternProvider;
    }

    public static PhoneNumberFactory create(h_2<PhonePatternProvider> phonePatternProvider) {
        return new PhoneNumberFactory(phonePatternProvider);
    }

    public static PhoneNumberValidator newInstance(PhonePatternProvider phonePatternProvider) {
        return new PhoneNumberValidator(phonePatternProvider);
    }

    @Override
    public PhoneNumberValidator get() {
        return newInstance(this.phonePatternProvider.get());
    }
}
