/*
 * Lists the two sign-in methods, SSO and CREDENTIAL, and exposes them as a Kotlin EnumEntries
 * list.
 */
package app.login;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthMethod {
    SSO,
    CREDENTIAL;

    private static final EnumEntries<AuthMethod> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthMethod> getEntries() {
        return $ENTRIES;
    }
}
