/*
 * Bindable program that can also be executed, run as an update or delete that returns an int, or
 * queried for a single long.
 */
package app.sqlite;

public interface SqliteStatement extends SqliteProgram {
  void execute();

  int executeUpdateDelete();

  long simpleQueryForLong();
}
