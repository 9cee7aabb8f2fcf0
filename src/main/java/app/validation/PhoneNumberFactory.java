/*
 * Supplies a new PhoneNumberValidator on each get(), built from the current PhonePatternProvider.
 * CountryPhonePatterns is one implementation of that provider.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneNumberFactory implements Factory<PhoneNumberValidator> {
    private final Provider<PhonePatternProvider> phonePatternProvider;

    private PhoneNumberFactory(Provider<PhonePatternProvider> phonePatternProvider) {
        this.phonePatternProvider = phonePatternProvider;
    }

    public static PhoneNumberFactory create(Provider<PhonePatternProvider> phonePatternProvider) {
        return new PhoneNumberFactory(phonePatternProvider);
    }

    /**
     * Direct construction for callers that already hold a pattern provider.
     */
    public static PhoneNumberValidator newInstance(PhonePatternProvider phonePatternProvider) {
        return new PhoneNumberValidator(phonePatternProvider);
    }

    @Override
    public PhoneNumberValidator get() {
        return newInstance(this.phonePatternProvider.get());
    }
}
