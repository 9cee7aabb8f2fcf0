package app.auth2;

/**
 * A new password and its repeat, checked by PasswordMatchValidator before a password change.
 */
public final class WorkspaceKey {
    private final String password;
    private final String confirmPassword;

    private WorkspaceKey(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public static WorkspaceKey create(String password, String confirmPassword) {
        return new WorkspaceKey(password, confirmPassword);
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
