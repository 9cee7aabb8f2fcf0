package app.common;

/** @see {@link ExceptionFactory#fail(String)} */
public final class Failures {

  /**
   * Fails with the given message.
   *
   * @param message The cause of the error happened.
   */
  public static final Void fail(String message) {
    // Delegates entirely to ExceptionFactory; the Void result is whatever that call gives back.
    return ExceptionFactory.fail(message);
  }
}
