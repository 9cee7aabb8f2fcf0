package app.login;

import ip.b_2;

/**
 * Each constant carries its lowercase query value.
 */
public enum AuthResponseMode {
    SSO("sso"),
    TOKEN("token");

    private static final ip.a_2 $ENTRIES = b_2.a(values());
    private final String query;

    AuthResponseMode(String query) {
        this.query = query;
    }

    public static ip.a_2<AuthResponseMode> getEntries() {
        return $ENTRIES;
    }

    public final String getQuery() {

        return query;
    }

    /**
     * Returns the query value, so valueOf(toString()) throws instead of round-tripping.
     */
    @Override
    public String toString() {
        return query;
    }
}
