/*
 * Opens connections by name; isInMemory returns false unless an implementation overrides it.
 */
package sqlite;

public interface Driver {
  Connection open(String name);

  default boolean isInMemory() {
    return false;
  }
}
