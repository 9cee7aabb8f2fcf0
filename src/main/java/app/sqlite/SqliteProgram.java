/*
 * Binds values to a compiled statement's parameters by index, with one method per value type plus
 * explicit NULL, and closes when done.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
  void bindNull(int index);
  void bindLong(int index, long value);
  void bindDouble(int index, double value);
  void bindString(int index, String value);
  void bindBlob(int index, byte[] value);

}
