/*
 * Cursor-style prepared statement: step advances through rows, getters read columns by index, and
 * bind methods set parameters. The narrower getters derive from getLong and getDouble, so getInt
 * truncates, and getBoolean is true for any nonzero value.
 */
package sqlite;

import java.util.ArrayList;
import java.util.List;

public interface Statement extends AutoCloseable {
  void reset();
  @Override
  void close();
  boolean step();

  int getColumnCount();
  String getColumnName(int i);
  default List<String> getColumnNames() {
    int count = getColumnCount();
    List<String> out = new ArrayList<>(count);
    for (int i = 0; i < count; i++) out.add(getColumnName(i));
    return out;
  }

  boolean isNull(int i);
  String getString(int i);
  double getDouble(int i);
  long getLong(int i);
  default int getInt(int i) {
    // The cast keeps the low 32 bits, so a long of 4294967297 becomes 1.
    return (int) getLong(i);
  }
  default float getFloat(int i) {
    return (float) getDouble(i);
  }
  default boolean getBoolean(int i) {
    return getLong(i) == 0 ? false : true;
  }

  void bindNull(int i);
  void bindLong(int i, long value);
  void bindDouble(int i, double value);
  void bindString(int i, String value);
}
