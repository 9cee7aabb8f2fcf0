/*
 * Always throws IllegalArgumentException with no message, whatever the argument is.
 */
package app.resource;

public final class UnsupportedResource {

    public static void rejectResource(final Object resource) {
        throw new IllegalArgumentException();
    }

}
