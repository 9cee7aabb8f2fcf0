/*
 * Contract for storing the unseen-notification count and reading it once or as a stream.
 */
package app.notification;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface UnseenCountDao {
    Maybe<Integer> observeCount();

    void updateCount(UnseenCount count);

    Flowable<Integer> observeCountFlow();
}
