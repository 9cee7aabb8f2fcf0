/*
 * Listener registration, per-LoadType state notification, and invalidation for a pager, declared
 * as four methods.
 */
package paging;

public interface PagerEvents<Key, Value> {
  void addEventListener(final PagingListener<Key, Value> listener);

  void removeEventListener(final PagingListener<Key, Value> listener);

  void notifyStateChanged(LoadType loadType, PagingListener<Key, Value> notification);

  void invalidate();
}
