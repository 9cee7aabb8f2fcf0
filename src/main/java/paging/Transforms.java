/*
 * Applies a Function2 transform to PagingData by delegating to DiskInteractor.apply.
 */
package paging;

import functions.Function2;

public final class Transforms {
  public static final PagingData transform(final PagingData receiver, final Function2 transform) {
    return DiskInteractor.apply(receiver, transform);
  }
}
