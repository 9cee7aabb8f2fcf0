/*
 * Creates CompositeValidator instances from two FieldValidator<String> providers. Each get()
 * fetches both validators and builds a new CompositeValidator. create() is the only route to the
 * factory, since the constructor is private.
 */
package app.validation;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompositeValidatorFactory implements Factory<CompositeValidator> {
    private final Provider<FieldValidator<String>> firstValidator;
    private final Provider<FieldValidator<String>> secondValidator;

    private CompositeValidatorFactory(Provider<FieldValidator<String>> firstValidator, Provider<FieldValidator<String>> secondValidator) {
        this.firstValidator = firstValidator;
        this.secondValidator = secondValidator;
    }

    public static CompositeValidatorFactory create(Provider<FieldValidator<String>> firstValidator, Provider<FieldValidator<String>> secondValidator) {
        return new CompositeValidatorFactory(firstValidator, secondValidator);
    }

    public static CompositeValidator newInstance(FieldValidator<String> firstValidator, FieldValidator<String> secondValidator) {
        return new CompositeValidator(firstValidator, secondValidator);
    }

    @Override
    public CompositeValidator get() {
        // Both arguments share one type, so only their position keeps first before second.
        // Swapping them would still compile.
        return newInstance(this.firstValidator.get(), this.secondValidator.get());
    }
}
