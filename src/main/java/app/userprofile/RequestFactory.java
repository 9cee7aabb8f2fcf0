package app.userprofile;

import reactive.Completable;

public interface RequestFactory {
  /**
   * Returns a Completable, so callers learn only success or failure, never a result value.
   */
  Completable createRequest(String userId, String message);
}
