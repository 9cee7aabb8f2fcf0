/*
 * ResolveException for unknown fields; index 5 gives the message "An unknown field for index 5".
 */
package app.resolve;

public final class UnknownFieldException extends ResolveException {
  public UnknownFieldException(String key) {
    super(key);
  }

  public UnknownFieldException(int fieldNumber) {
    this("An unknown field for index " + fieldNumber);
  }
}
