/*
 * execute never returns normally; the continuation is ignored and the exception escapes to the
 * caller.
 */
package errors2;

import coroutines.Continuation;
import errors.FailureException;
import errors.FailureHandler;

/**
 * Handler that rethrows every failure unchanged.
 */
public final class SneakyThrower<T> implements FailureHandler<T> {

  @Override
  public Object execute(final FailureException exception, final Continuation<? super T> continuation) {
    throw rethrow(exception);
  }

  /**
   * The erased cast throws t unchanged without declaring it; the RuntimeException return type only
   * lets execute write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}
