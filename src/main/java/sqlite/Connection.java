/*
 * Models an SQLite connection that prepares statements; inTransaction2 throws unless an
 * implementer overrides it.
 */
package sqlite;

import ap.p_2;

public interface Connection extends AutoCloseable {
  Statement prepare(String sql);
  @Override
  void close();

  default boolean inTransaction2() {
    throw new p_2(this + " does not implement inTransaction().");
  }
}
