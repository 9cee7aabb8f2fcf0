/*
 * One stateless factory is shared through getInstance(), made lazily by the holder class on first
 * access. get() still builds a new NotEmptyValidator on every call.
 */
package app.validation;

import dagger.internal.Factory;

public final class NotEmptyValidatorFactory implements Factory<NotEmptyValidator> {
    public static NotEmptyValidatorFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static NotEmptyValidator newInstance() {
        return new NotEmptyValidator();
    }

    @Override
    public NotEmptyValidator get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        static final NotEmptyValidatorFactory INSTANCE = new NotEmptyValidatorFactory();
    }
}
