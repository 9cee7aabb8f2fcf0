/*
 * Maps each response mode to the lowercase string used for it in queries. Because toString returns
 * that string, concatenation yields "sso" or "token" rather than the constant name.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthResponseMode {
    SSO("sso"),
    TOKEN("token");

    private static final EnumEntries<AuthResponseMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String query;

    AuthResponseMode(String query) {
        this.query = query;
    }

    public static EnumEntries<AuthResponseMode> getEntries() {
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
