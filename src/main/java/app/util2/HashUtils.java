/*
 * Combines up to five strings into one int. a must be non-null; each non-null later argument adds
 * its hash plus 31, so with b through e all null the result is a.hashCode().
 */
package app.util2;

public final class HashUtils {
    public static int hashOf(String a, String b, String c, String d, String e) {
        int result = a.hashCode();
        if (b != null) {
            result += b.hashCode() + 31;
        }
        if (c != null) {
            result += c.hashCode() + 31;
        }
        if (d != null) {
            result += d.hashCode() + 31;
        }
        if (e != null) {
            result += e.hashCode() + 31;
        }
        return result;
    }
}
