/*
 * Names the OAuth query parameters response_type, code and redirect_uri. toString returns the
 * parameter name, so a constant can be concatenated straight into a query string.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OAuthQueryParam {
    RESPONSE_TYPE("response_type"),
    CODE("code"),
    REDIRECT_URI("redirect_uri");

    private static final EnumEntries<OAuthQueryParam> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String query;

    OAuthQueryParam(String query) {
        this.query = query;
    }

    public static EnumEntries<OAuthQueryParam> getEntries() {
        return $ENTRIES;
    }

    public final String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
