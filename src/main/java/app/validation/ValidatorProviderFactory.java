/*
 * Builds a ValidatorProvider from an Android Context and ValidationMessages. Both providers are
 * read on each get(), so each call yields a new instance. Obtain the factory with create(), since
 * its constructor is private.
 */
package app.validation;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.validation.messages.ValidationMessages;

public final class ValidatorProviderFactory implements Factory<ValidatorProvider> {
    private final Provider<Context> context;
    private final Provider<ValidationMessages> messages;

    private ValidatorProviderFactory(Provider<Context> context, Provider<ValidationMessages> messages) {
        this.context = context;
        this.messages = messages;
    }

    public static ValidatorProviderFactory create(Provider<Context> context, Provider<ValidationMessages> messages) {
        return new ValidatorProviderFactory(context, messages);
    }

    /**
     * Builds directly from a context and messages already in hand. The argument order is context
     * first, then messages.
     */
    public static ValidatorProvider newInstance(Context context, ValidationMessages messages) {
        return new ValidatorProvider(context, messages);
    }

    @Override
    public ValidatorProvider get() {
        return newInstance(this.context.get(), this.messages.get());
    }
}
