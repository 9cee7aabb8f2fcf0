/*
 * Supplies the validators' error texts, each read from the Context's string resources on every
 * call rather than cached.
 */
package app.validation.messages;

import android.content.Context;

import ru.oblezo.skillcup.R;

/**
 * The texts that the validators put into their errors, read from the app's strings.
 */
public class ValidationMessages {
    /**
     * Each message is resolved through this Context when it is called, so the texts follow its
     * current resources. Holding the Context keeps it alive as long as this object lives.
     */
    private final Context context;

    public ValidationMessages(Context context) {
        this.context = context;
    }

    public String emailRequiredMessage() {
        return context.getString(R.string.auth_alert_empty_email_msg);
    }

    public String invalidEmailMessage() {
        return context.getString(R.string.sc_password_recovery_bad_email);
    }

    public String emptyCheckMessage() {
        return context.getString(R.string.password_empty);
    }

    public String passwordMismatchMessage() {
        return context.getString(R.string.password_confirm_not_match);
    }

    public String requiredFieldMessage() {
        return context.getString(R.string.auth_by_code_alert_empty_login_msg);
    }
}
