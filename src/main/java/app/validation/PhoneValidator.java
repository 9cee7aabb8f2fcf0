/*
 * Accepts a phone number when its normalized form fully matches any pattern from the provider,
 * returning null. Otherwise it returns a PhoneError.
 */
package app.validation;

import java.util.regex.Pattern;

import app.validation.errors.PhoneError;
import app.validation.errors.ValidationError;
import app.validation.messages.PhoneFormatter;

/**
 * A phone number is valid when, stripped of its formatting, it matches one of the country
 * patterns.
 */
public class PhoneValidator implements FieldValidator<String> {
    private final PhonePatternProvider phonePatternProvider;
    private final PhoneFormatter phoneFormatter;

    public PhoneValidator(PhonePatternProvider phonePatternProvider, PhoneFormatter phoneFormatter) {
        this.phonePatternProvider = phonePatternProvider;
        this.phoneFormatter = phoneFormatter;
    }

    @Override
    public ValidationError getError(String value) {
        String phone = phoneFormatter.normalize(value);
        // matches() requires the whole normalized string to fit a pattern, and the first match
        // ends the loop. If the provider gives no patterns, every value is rejected.
        for (Pattern pattern : phonePatternProvider.getPhonePatterns()) {
            if (pattern.matcher(phone).matches()) {
                return null;
            }
        }
        // The error keeps the raw input, so "8 912 345-67-89" is reported as typed, not as
        // "89123456789".
        return new PhoneError(value);
    }
}
