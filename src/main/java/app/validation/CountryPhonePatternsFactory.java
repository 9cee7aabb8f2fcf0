/*
 * Shares one stateless factory through getInstance(), created by the holder class on first use.
 * Each get() or newInstance() call returns a new CountryPhonePatterns.
 */
package app.validation;

import dagger.internal.Factory;

public final class CountryPhonePatternsFactory implements Factory<CountryPhonePatterns> {
    public static CountryPhonePatternsFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static CountryPhonePatterns newInstance() {
        return new CountryPhonePatterns();
    }

    @Override
    public CountryPhonePatterns get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        static final CountryPhonePatternsFactory INSTANCE = new CountryPhonePatternsFactory();
    }
}
