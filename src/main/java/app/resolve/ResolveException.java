/*
 * Unchecked IllegalArgumentException subtype for resolving failures, with an optional cause.
 */
package app.resolve;

public class ResolveException extends IllegalArgumentException {
  public ResolveException(String message) {
    super(message);
  }

  public ResolveException(String message, Throwable cause) {
    super(message, cause);
  }
}
