package paging;

public final class PageIndexing {
  /**
   * Gets the item at the specified [index] in the list.
   *
   * @param index Position of the item in the list, including leading placeholders.
   * @return Item from the list, or `null` if that position is not loaded.
   * @throws IndexOutOfBoundsException if [index] is less than 0 or not less than the list's size.
   */
  public static final Object getItemAt(final TiledList receiver, final int index) {
    return getItemInternal(receiver, index);
  }

  private static final <T> T getItemInternal(final TiledList<T> receiver, final int index) {
    // The bounds use the full size including placeholders, so a placeholder position returns null
    // instead of throwing.
    if ((index < 0 || index >= receiver.getSize())) {
      throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + receiver.getSize());
    }

    // With size 10, 3 placeholders before and 4 loaded items, index 5 maps to 2 and returns an
    // item. Indices 2 and 8 map to -1 and 5 and give null.
    final int localIndex = index - receiver.getPlaceholdersBefore();
    if (localIndex >= 0 && localIndex < receiver.getDataCount()) {
      return receiver.getItem(localIndex);
    }

    return null;
  }
}
