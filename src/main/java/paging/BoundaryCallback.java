/*
 * Listener with two no-argument hooks, onZeroItemsLoaded and onItemAtEndLoaded.
 */
package paging;

public interface BoundaryCallback {
  void onZeroItemsLoaded();

  void onItemAtEndLoaded();
}
