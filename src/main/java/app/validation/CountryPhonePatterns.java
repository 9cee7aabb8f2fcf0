/*
 * Supplies a fixed set of phone-number regexes, each a digit prefix followed by a digit count.
 */
package app.validation;

import java.util.List;
import java.util.regex.Pattern;

import java.util.Arrays;

public final class CountryPhonePatterns implements PhonePatternProvider {
    // Each pattern is a country calling code followed by a fixed count of digits.
    @Override
    public List<Pattern> getPhonePatterns() {
        // Each call builds a new fixed-size list with freshly compiled patterns, and add or remove
        // on that list throws. Every pattern is anchored with ^ and $, so only a bare digit string
        // matches. For example, "71234567890" (7 plus ten digits) passes, while "+71234567890" or
        // a version with spaces fails every pattern. The 372 prefix accepts seven or eight
        // following digits.
        return Arrays.asList(new Pattern[]{
                Pattern.compile("(^7\\d{10}$)"),
                Pattern.compile("(^375\\d{9}$)"),
                Pattern.compile("(^380\\d{9}$)"),
                Pattern.compile("(^995\\d{9}$)"),
                Pattern.compile("(^374\\d{8}$)"),
                Pattern.compile("(^996\\d{9}$)"),
                Pattern.compile("(^998\\d{9}$)"),
                Pattern.compile("(^992\\d{9}$)"),
                Pattern.compile("(^994\\d{9}$)"),
                Pattern.compile("(^370\\d{8}$)"),
                Pattern.compile("(^371\\d{8}$)"),
                Pattern.compile("(^372\\d{7,8}$)"),
                Pattern.compile("(^373\\d{8}$)"),
                Pattern.compile("(^993\\d{8}$)"),
                Pattern.compile("(^359\\d{8}$)"),
                Pattern.compile("(^36\\d{8}$)"),
                Pattern.compile("(^48\\d{9}$)"),
                Pattern.compile("(^40\\d{9}$)"),
                Pattern.compile("(^421\\d{9}$)"),
                Pattern.compile("(^420\\d{9}$)"),
                Pattern.compile("(^1\\d{10}$)"),
                Pattern.compile("(^45\\d{8}$)")});
    }
}
