/*
 * Keeps one static, insertion-ordered set of strings, and the getter returns that same mutable
 * set, not a copy.
 */
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LinkedSetRegistry {

    private static final Set<String> registry;

    static {
        registry = new LinkedHashSet();
    }

    public static final Set<String> getRegistry() {
        return registry;
    }
}
