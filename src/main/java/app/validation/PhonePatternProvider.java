/*
 * Supplies a list of compiled regexes for phone numbers. CountryPhonePatterns implements it.
 */
package app.validation;

import java.util.List;
import java.util.regex.Pattern;

public interface PhonePatternProvider {
    List<Pattern> getPhonePatterns();
}
