/*
 * Adds a continuation-style refresh and a StateFlow of TimelineViewHolder to the pager event
 * contract.
 */
package paging;

import coroutines.Continuation;
import flows.StateFlow;

public interface Pager<Key, Value> extends PagerEvents<Key, Value> {
  Object refresh(final Continuation<? super PagerResult.Success> continuation);

  StateFlow<TimelineViewHolder> getState();
}
