package app.content;

import un.b_2;

/**
 * Implementations supply two sources, and callers choose which one to use.
 */
public interface SyncSources {
  b_2 primary();

  b_2 secondary();
}
