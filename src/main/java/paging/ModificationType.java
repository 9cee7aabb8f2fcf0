/*
 * Three kinds of change between loaded items and placeholders.
 */
package paging;

public enum ModificationType {
  ITEM_TO_PLACEHOLDER,

  PLACEHOLDER_TO_ITEM,

  PLACEHOLDER_POSITION_CHANGE;
}
