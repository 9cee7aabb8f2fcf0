/*
 * Holds two host strings: SUCCESS stores a bare domain, while CLOSE stores a full https origin, so
 * the two values are not in the same form. toString returns the stored string.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SiteHost {
    SUCCESS("learning.example"),
    CLOSE("https://web.learning.example");

    private static final EnumEntries<SiteHost> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String host;

    SiteHost(String host) {
        this.host = host;
    }

    public static EnumEntries<SiteHost> getEntries() {
        return $ENTRIES;
    }

    public final String getHost() {
        return host;
    }

    @Override
    public String toString() {
        return host;
    }
}
