package app.content;

import io.reactivex.Completable;

/**
 * Declares two Completable operations, primary and secondary; the interface sets no order between
 * them.
 */
public interface SyncSources {
  Completable primary();

  Completable secondary();
}
