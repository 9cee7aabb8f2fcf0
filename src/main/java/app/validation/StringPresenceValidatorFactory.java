/*
 * Hands out one shared, stateless factory via getInstance(), created on first access through the
 * holder class. Every get() call still returns a new StringPresenceValidator.
 */
package app.validation;

import dagger.internal.Factory;

public final class StringPresenceValidatorFactory implements Factory<StringPresenceValidator> {
    public static StringPresenceValidatorFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static StringPresenceValidator newInstance() {
        return new StringPresenceValidator();
    }

    @Override
    public StringPresenceValidator get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        static final StringPresenceValidatorFactory INSTANCE = new StringPresenceValidatorFactory();
    }
}
