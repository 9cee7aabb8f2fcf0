/*
 * Declares a Completable request built from a user id and message.
 */
package app.userprofile;

import io.reactivex.Completable;

public interface RequestFactory {
  Completable createRequest(String userId, String message);
}
