/*
 * Returns the result of d() on the argument, or null when the argument is null.
 */
package app.resource;

import wp.c_2;

public final class TitleExtractor {

    public static String extractTitle(c_2<?> titled) {
        return titled != null ? titled.d() : null;
    }

}
