package app.validation;

import android.content.Context;

import rn.d_2;
import rn.h_2;

import app.validation.messages.ValidationMessages;

/**
 * Builds a new ValidatorProvider on each get() call, fetching the context and messages every time.
 * The context comes before the messages, matching the ValidatorProvider constructor.
 */
public final class ValidatorProviderFactory implements d_2<ValidatorProvider> {
    private final h_2<Context> context;
    private final h_2<ValidationMessages> messages;

    private ValidatorProviderFactory(h_2<Context> context, h_2<ValidationMessages> messages) {
        this.context = context;
        this.messages = messages;
    }

    public static ValidatorProviderFactory create(h_2<Context> context, h_2<ValidationMessages> messages) {
        return new ValidatorProviderFactory(context, messages);
    }

    public static ValidatorProvider newInstance(Context context, ValidationMessages messages) {
        return new ValidatorProvider(context, messages);
    }

    @Override
    public ValidatorProvider get() {
        return newInstance(this.context.get(), this.messages.get());
    }
}
