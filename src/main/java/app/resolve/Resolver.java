/*
 * Exposes a Descriptor and resolves a value of T, given an ErrorLogger.
 */
package app.resolve;

import descriptor.Descriptor;
import codec.ErrorLogger;

public interface Resolver<T> {
    Descriptor descriptor();
    T resolve(ErrorLogger errorLogger);
}
