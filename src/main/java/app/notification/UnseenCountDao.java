package app.notification;

import reactive.Flow;
import reactive.Single;

/**
 * Both observe methods read the same single count and differ only in the reactive type returned.
 */
public interface UnseenCountDao {
    Flow<Integer> observeCount();

    void updateCount(UnseenCount count);

    Single<Integer> observeCountFlow();
}
