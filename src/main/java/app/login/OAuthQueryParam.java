package app.login;

import ip.b_2;

/**
 * Each constant carries the query-parameter name as written on the wire.
 */
public enum OAuthQueryParam {
    RESPONSE_TYPE("response_type"),
    CODE("code"),
    REDIRECT_URI("redirect_uri");

    private static final ip.a_2 $ENTRIES = b_2.a(values());
    private final String query;

    OAuthQueryParam(String query) {
        this.query = query;
    }

    public static ip.a_2<OAuthQueryParam> getEntries() {
        return $ENTRIES;
    }

    public final String getQuery() {
        return query;
    }

    /**
     * Returns the parameter name, so building a query from the constant yields "response_type",
     * not "RESPONSE_TYPE".
     */
    @Override
    public String toString() {
        return query;
    }
}
