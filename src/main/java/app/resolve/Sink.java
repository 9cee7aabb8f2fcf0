/*
 * Exposes a Descriptor and writes values of T to a Target.
 */
package app.resolve;

import descriptor.Descriptor;
import codec.Target;

public interface Sink<T> {
  Descriptor descriptor();
  void write(Target target, T value);
}
