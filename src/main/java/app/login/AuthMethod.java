package app.login;

import ip.b_2;

/**
 * There is no toString override, so these print as their constant names, unlike the sibling enums.
 */
public enum AuthMethod {
    SSO,
    CREDENTIAL;

    private static final ip.a_2 $ENTRIES = b_2.a(values());

    public static ip.a_2<AuthMethod> getEntries() {
        return $ENTRIES;
    }
}
