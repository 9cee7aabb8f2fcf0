/*
 * getInstance() returns one shared factory, held lazily in the holder class. Each get() still
 * builds a new NoOpValidator, so only the factory is single.
 */
package app.validation;

import dagger.internal.Factory;

public final class SingletonValidatorFactory implements Factory<NoOpValidator> {
    public static SingletonValidatorFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static NoOpValidator newInstance() {
        return new NoOpValidator();
    }

    @Override
    public NoOpValidator get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        static final SingletonValidatorFactory INSTANCE = new SingletonValidatorFactory();
    }
}
