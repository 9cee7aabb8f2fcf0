/*
 * Single-method listener that receives each PagingEvent through onEvent.
 */
package paging;

public interface Callback {
  void onEvent(PagingEvent event);
}
