/*
 * Three origins a hint can carry: INITIAL, RECEIVER or OTHER.
 */
package paging;

public enum HintOrigin {
  INITIAL,

  RECEIVER,

  OTHER;
}
