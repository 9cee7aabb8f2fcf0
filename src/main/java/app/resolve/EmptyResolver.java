/*
 * ResolverBase subclass whose descriptor() throws a NullPointerException when called.
 */
package app.resolve;

import descriptor.Descriptor;
import support.ResolverBase;

public final class EmptyResolver<T> extends ResolverBase<T> {
  @Override
  public Descriptor descriptor() {
    throw null;
  }
}
