/*
 * Returns the zero-based iteration position of the first element equal to item, else throws
 * RuntimeException; item must be non-null.
 */
package app.util;

import java.util.Collection;

public class IndexFinder {
    public static <T> int indexOf(T item, Collection<T> collection) {
        int index = 0;

        for (T i : collection) {
            if (item.equals(i)) {
                return index;
            }

            index++;
        }
        throw new RuntimeException("Not found!");
    }
}
