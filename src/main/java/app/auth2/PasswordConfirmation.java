package app.auth2;

/**
 * A new password and its repeat, checked by PasswordMatchValidator before a password change.
 */
public final class PasswordConfirmation {
    private final String password;
    private final String confirmPassword;

    private PasswordConfirmation(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public static PasswordConfirmation create(String password, String confirmPassword) {
        return new PasswordConfirmation(password, confirmPassword);
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
