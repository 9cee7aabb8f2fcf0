package paging;

/**
 * @param <T> Type of items in the list
 */
public interface TiledList<T> {
  /**
   * Total number of positions in the presented list.
   **/
  int getSize();

  /**
   * Offset subtracted from a presented index to get the index passed to [getItem].
   */
  int getPlaceholdersBefore();

  /**
   * Trailing positions with no storage index. getItemAt bounds by getSize, not by this count.
   */
  int getPlaceholdersAfter();

  /**
   * Number of loaded items that [getItem] can return.
   */
  int getDataCount();

  /**
   * Gets the loaded item at the given storage index.
   */
  T getItem(final int index);
}
