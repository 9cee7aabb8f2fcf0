/*
 * Combines Sink and Resolver, so one object both writes and resolves T values.
 */
package app.resolve;

import descriptor.Descriptor;

public interface MutableResolver<T> extends Sink<T>, Resolver<T> {
    @Override
    Descriptor descriptor();
}
