package paging;

/**
 * Load types that signal which part of the list a load operation acts on.
 */
public enum LoadType {
  /**
   * Declaration order fixes ordinal(), so keep REFRESH, PREPEND and APPEND in place if ordinals
   * are compared or stored.
   */
  REFRESH,

  PREPEND,

  APPEND;
}
